/*
 * Empty final class; it carries no data beyond its type.
 */
package app.event;

public final class AlipayPaidEvent {
}
