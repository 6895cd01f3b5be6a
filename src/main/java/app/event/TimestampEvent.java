/*
 * The constructor takes a long timestamp; the class declares no fields.
 */
package app.event;

public final class TimestampEvent {
    public TimestampEvent(long timestamp) {
    }
}
