/*
 * Subclass of BaseEvent with only an empty constructor and no data.
 */
package app.event;

public final class SyncEvent extends BaseEvent {
    public SyncEvent() {
    }
}
