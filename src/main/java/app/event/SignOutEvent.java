/*
 * Empty final class with no fields or methods; only its type matters.
 */
package app.event;

public final class SignOutEvent {
}
