package app.event;

/**
 * Posted when the user changes the portrait; the mine page loads it again.
 */
public final class PortraitChangedEvent {
}
