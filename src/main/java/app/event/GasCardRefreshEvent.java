package app.event;

/**
 * Posted when an e-card refuel order is placed; MyGasCardActivity reloads its cards.
 */
public final class GasCardRefreshEvent {
}
