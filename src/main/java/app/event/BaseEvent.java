/*
 * Abstract base with no members; LoginEvent, LogoutEvent and SyncEvent extend it.
 */
package app.event;

public abstract class BaseEvent {
}
