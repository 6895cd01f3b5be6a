package app.event;

/**
 * Posted when invoices change; the list of orders that can be invoiced reloads.
 */
public final class CanApplyInvoiceChangedEvent {
}
