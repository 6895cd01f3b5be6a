package app.event;

/**
 * Marker; the recharge screen closes when it arrives.
 */
public final class FinishRechargeEvent {
}
