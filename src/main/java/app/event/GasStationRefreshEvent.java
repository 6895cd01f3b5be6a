package app.event;

/**
 * Posted when the user asks for more stations; the gas station list refreshes.
 */
public final class GasStationRefreshEvent {
}
