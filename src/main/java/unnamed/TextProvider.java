/*
 * Supplies a string for a requested width and height. FadeImageElement passes its measured width
 * for both and queues a load only when the result is non-empty.
 */
package unnamed;

public interface TextProvider {
    String getText(int width, int height);
}
