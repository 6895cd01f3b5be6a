package app.event;

/**
 * Posted when a usual path is added; the usual path list reloads.
 */
public final class UsualPathRefreshEvent {
}
