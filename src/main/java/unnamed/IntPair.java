/*
 * Mutable width and height pair; both start at zero.
 */
package unnamed;

public final class IntPair {

    public int width;

    public int height;

    private IntPair() {
    }

    public IntPair(byte b) {
        this();
    }
}
