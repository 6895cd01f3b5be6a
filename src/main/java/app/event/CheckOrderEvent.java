package app.event;

/**
 * Posted when the user chooses to check the order on the paid-check screen.
 */
public final class CheckOrderEvent {
}
