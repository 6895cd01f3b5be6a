package app.event;

/**
 * Posted when a fleet invitation is accepted; the joined fleet list reloads.
 */
public final class MiroroRefreshEvent {
}
