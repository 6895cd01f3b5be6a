package app.event;

/**
 * Marker; MyGasCardActivity reloads its cards when it arrives.
 */
public final class GasCardInfoChangedEvent {
}
