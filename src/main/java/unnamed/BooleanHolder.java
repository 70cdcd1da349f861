/*
 * Immutable boolean wrapper; the public constructor ignores its byte argument.
 */
package unnamed;

public final class BooleanHolder {
    public final boolean value;

    private BooleanHolder(boolean value) {
        this.value = value;
    }

    public BooleanHolder(boolean value, byte unused) {
        this(value);
    }
}
