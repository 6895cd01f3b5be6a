package app.event;

/**
 * Posted when a refund is applied for; the order detail screen tells the user.
 */
public final class RefundAppliedEvent {
}
