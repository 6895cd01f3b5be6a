package app.event;

/**
 * Marker; the gas card apply info screen closes when it arrives.
 */
public final class CloseActivityEvent {
}
