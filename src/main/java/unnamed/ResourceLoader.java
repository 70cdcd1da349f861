/*
 * Computes layout sizes for a feed source, optionally flagged for the main thread.
 */
package unnamed;

public interface ResourceLoader
{
    LayoutSizes load(FeedSource source);

    LayoutSizes load(FeedSource source, boolean mainThread);
}
