package app.event;

/**
 * Marker; the fleet member detail reloads when it arrives.
 */
public final class MemberDetailRefreshEvent {
}
