/*
 * Empty final class with no state; only the type is meaningful.
 */
package app.event;

public final class UnfollowEvent {
}
