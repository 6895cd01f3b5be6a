package app.event;

/**
 * Marker; the mine page refreshes the user when it arrives.
 */
public final class UserRefreshEvent {
}
