package app.event;

/**
 * Posted when the session ends (log-out or an invalid token): every open screen finishes.
 */
public final class FinishActivityEvent {
}
