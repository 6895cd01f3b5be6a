package app.event;

/**
 * Marker; the physical card station list reloads with the location when it arrives.
 */
public final class Event18 {
}
