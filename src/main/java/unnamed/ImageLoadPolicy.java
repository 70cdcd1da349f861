/*
 * Exposes one on/off flag that the item constructors in this package take as an argument.
 */
package unnamed;

public interface ImageLoadPolicy {
    boolean isEnabled();
}
