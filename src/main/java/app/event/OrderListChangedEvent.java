package app.event;

/**
 * Posted when an e-card order is gone, so order lists can refresh.
 */
public final class OrderListChangedEvent {
}
