package app.event;

/**
 * Posted when a gas card is reapplied for; MyGasCardActivity reloads its cards.
 */
public final class GasCardStatusChangedEvent {
}
