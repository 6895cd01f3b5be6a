package app.event;

/**
 * Marker; the mine page refreshes the account when it arrives.
 */
public final class AccountRefreshEvent {
}
