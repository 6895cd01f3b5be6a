package app.event;

/**
 * Marker; the wallet screen reloads when it arrives.
 */
public final class WalletUpdatedEvent {
}
