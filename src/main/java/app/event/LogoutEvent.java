/*
 * Subclass of BaseEvent that declares an empty constructor and holds no data.
 */
package app.event;

public final class LogoutEvent extends BaseEvent {
    public LogoutEvent() {
    }
}
