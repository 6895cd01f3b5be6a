package app.event;

/**
 * Posted when the e-card pay screen closes.
 */
public final class GasCardPayClosedEvent {
}
