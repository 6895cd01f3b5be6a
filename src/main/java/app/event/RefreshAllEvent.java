package app.event;

/**
 * Marker; the home page reloads everything when it arrives.
 */
public final class RefreshAllEvent {
}
