/*
 * Subclass of BaseEvent with only an empty constructor and no data.
 */
package app.event;

public final class LoginEvent extends BaseEvent {
    public LoginEvent() {
    }
}
