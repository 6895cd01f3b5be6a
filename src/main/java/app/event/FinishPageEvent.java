package app.event;

/**
 * Marker; the electronic fuel card screen closes when it arrives.
 */
public final class FinishPageEvent {
}
