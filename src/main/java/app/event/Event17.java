package app.event;

/**
 * Marker; the apply-gas-card and reissue-card screens close when it arrives.
 */
public final class Event17 {
}
