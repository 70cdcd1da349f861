/*
 * Immutable title and URL pair for one recently closed tab.
 */
package unnamed;

public final class RecentlyClosedTab
{
    public final String title;
    public final String url;

    public RecentlyClosedTab(String title, String url)
    {
        this.title = title;
        this.url = url;
    }
}
