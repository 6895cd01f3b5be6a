/*
 * Empty final class; it has no fields, constructors or methods declared.
 */
package app.event;

public final class UnreadCountEvent {
}
