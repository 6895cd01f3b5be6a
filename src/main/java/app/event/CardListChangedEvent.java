package app.event;

/**
 * Marker; the company card list reloads when it arrives.
 */
public final class CardListChangedEvent {
}
