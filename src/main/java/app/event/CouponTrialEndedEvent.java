/*
 * Empty final class; it has no state and no behaviour.
 */
package app.event;

public final class CouponTrialEndedEvent {
}
