/*
 * Values stored in ImageCache: size sets their weight, and expired ones are dropped.
 */
package unnamed;

public interface ImageCacheEntry {

    int size();

    boolean isExpired();

}
