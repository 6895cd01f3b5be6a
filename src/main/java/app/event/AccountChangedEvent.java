package app.event;

/**
 * Posted when the pay password is set; the e-card pay screen reloads the account.
 */
public final class AccountChangedEvent {
}
