package app.event;

/**
 * Marker; MyETCCardActivity reloads its cards when it arrives.
 */
public final class EtcCardRefreshEvent {
}
