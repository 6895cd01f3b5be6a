package app.event;

/**
 * Marker; the applied invoice list reloads when it arrives.
 */
public final class AppliedInvoiceChangedEvent {
}
