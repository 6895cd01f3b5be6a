package app.event;

/**
 * Posted when a gas card application is done (e-card, physical card); MyGasCardActivity reloads and
 * the apply screens close.
 */
public final class GasCardAppliedEvent {
}
