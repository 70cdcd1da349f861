/*
 * Immutable boolean wrapper; the public constructor ignores its byte argument and forwards the
 * flag.
 */
package unnamed;

public class FlagHolder {
    public final boolean flag;

    private FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public FlagHolder(boolean flag, byte ignored) {
        this(flag);
    }
}
