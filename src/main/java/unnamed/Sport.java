/*
 * Sports that a FeedKey can name; FeedKey hashes by sport alone.
 */
package unnamed;

public enum Sport {
    CRICKET,
    FOOTBALL
}
