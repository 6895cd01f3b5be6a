package app.event;

/**
 * Tells the open fragments to clear the orders they show (BaseFragment2.clearOrders).
 */
public final class ClearOrdersEvent {
}
