package app.event;

/**
 * Marker; the wallet screen closes its activation dialog when it arrives.
 */
public final class WalletActivatedEvent {
}
