package app.event;

/**
 * Posted when the paid-check screen closes; the pay screen dismisses its dialog.
 */
public final class PaymentRefreshEvent {
}
