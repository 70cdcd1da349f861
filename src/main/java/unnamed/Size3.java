/*
 * Immutable width and height pair; the constructor takes width first.
 */
package unnamed;

public class Size3 {

    public final int height;
    public final int width;

    public Size3(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
