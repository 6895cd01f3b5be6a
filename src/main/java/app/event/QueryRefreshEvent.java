package app.event;

/**
 * Marker; the home page refreshes its query when it arrives.
 */
public final class QueryRefreshEvent {
}
