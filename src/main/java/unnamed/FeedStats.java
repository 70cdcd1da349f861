/*
 * Plain mutable holder of a count, name, flags and timestamp.
 */
package unnamed;

public class FeedStats {
    public int count;
    public String name;
    public int flags;
    public long timestamp;
}
