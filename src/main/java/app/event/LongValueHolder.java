/*
 * Immutable holder for one long value, set once in the constructor.
 */
package app.event;

public final class LongValueHolder {
    public final long value;

    public LongValueHolder(long value) {
        this.value = value;
    }
}
