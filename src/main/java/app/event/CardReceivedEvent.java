package app.event;

/**
 * Posted when the user confirms a gas or ETC card was received; MyGasCardActivity and
 * MyETCCardActivity reload.
 */
public final class CardReceivedEvent {
}
