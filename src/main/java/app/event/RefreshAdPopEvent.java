package app.event;

/**
 * Posted once a refuel succeeds; the order detail screen asks for its pop ad again.
 */
public final class RefreshAdPopEvent {
}
