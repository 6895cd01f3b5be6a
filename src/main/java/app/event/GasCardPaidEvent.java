package app.event;

/**
 * Posted when an e-card refuel order is paid; the order detail screen asks for its pop ad.
 */
public final class GasCardPaidEvent {
}
