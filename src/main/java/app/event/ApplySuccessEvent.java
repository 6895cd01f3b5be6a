package app.event;

/**
 * Marker; the gas station screen shows the apply-success message when it arrives.
 */
public final class ApplySuccessEvent {
}
