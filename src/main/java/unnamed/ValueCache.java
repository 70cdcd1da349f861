/*
 * Remembers one pair of output dimensions for one pair of key dimensions. Example: after
 * store(100, 50, 80, 40), matches(100, 50) is true and width and height read 80 and 40.
 */
package unnamed;

public final class ValueCache {
    /**
     * Keys are compared only once valid is set, so nothing matches before the first store.
     */
    private int keyHeight = Integer.MIN_VALUE;
    private int keyWidth = Integer.MIN_VALUE;
    public boolean valid;
    public int width, height;

    public void store(int keyWidth, int keyHeight, int width, int height) {
        this.keyWidth = keyWidth;
        this.keyHeight = keyHeight;
        valid = true;
        this.width = width;
        this.height = height;
    }

    public boolean matches(int width, int height) {
        return valid && width == keyWidth && height == keyHeight;
    }
}
