/*
 * News source choices with fixed integer values; fromValue returns null for any value not among
 * them.
 */
package unnamed;

public enum NewsSource
{
    None(0), 
    Discover(1), 
    NewsFeed(2);
    
    public final int value;
    
    private NewsSource(final int value) {
        this.value = value;
    }
    
    public static NewsSource fromValue(final int n) {
        for (final NewsSource newsSource : values()) {
            if (n == newsSource.value) {
                return newsSource;
            }
        }
        return null;
    }
}
