/*
 * A feed row exposing a position and an untyped value. FeedModel compares the value with "latest"
 * to find the latest section header.
 */
package unnamed;

public interface FeedItem
{
    public abstract int getPosition();

    public abstract Object getValue();
}
