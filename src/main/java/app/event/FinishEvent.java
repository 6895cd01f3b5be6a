package app.event;

/**
 * Marker; the gas station and open-ETC-card screens close when it arrives.
 */
public final class FinishEvent {
}
