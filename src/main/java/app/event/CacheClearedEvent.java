/*
 * Empty final class with no fields; instances carry only their type.
 */
package app.event;

public final class CacheClearedEvent {
}
