package app.event;

/**
 * Posted when a gas card trade is claimed; MyGasCardActivity reloads its cards.
 */
public final class GasCardListChangedEvent {
}
