package app.event;

/**
 * Posted when a company card balance is transferred; the company card list reloads.
 */
public final class CompanyCardChangedEvent {
}
