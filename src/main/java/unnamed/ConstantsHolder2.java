/*
 * Empty final class; the byte constructor only delegates to the no-argument one.
 */
package unnamed;

public final class ConstantsHolder2 {

    public ConstantsHolder2() {
    }

    public ConstantsHolder2(byte b) {
        this();
    }
}
