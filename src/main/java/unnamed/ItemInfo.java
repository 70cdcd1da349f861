/*
 * Immutable item description with a title, optional subtitle and url, an enabled flag and a
 * priority.
 */
package unnamed;

public class ItemInfo {
    public final int priority;
    public final String title;
    public final String subtitle;
    public final String url;
    public final boolean enabled;

    /**
     * The shorter constructors leave subtitle or url null and set enabled to true.
     */
    public ItemInfo(String title, int priority) {
        this(title, null, null, true, priority);
    }

    public ItemInfo(String title, String subtitle, int priority) {
        this(title, subtitle, null, true, priority);
    }

    public ItemInfo(String title, String subtitle, String url, boolean enabled, int priority) {
        this.priority = priority;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.enabled = enabled;
    }
}
