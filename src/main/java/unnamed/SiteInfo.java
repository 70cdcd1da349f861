/*
 * Flattens a Site into display fields, using the icon's cache URL and taking the shown name and
 * the index from the caller instead of the site.
 */
package unnamed;

public class SiteInfo {
    public final SearchCategory category;
    public final int index;
    public final String iconUrl;
    public final String name;
    public final int position;
    public final String url;

    public SiteInfo(Site site, String siteName, int itemIndex) {
        this.category = site.category;
        this.position = site.position;
        this.url = site.url;
        this.iconUrl = site.icon.cacheUrl;
        this.index = itemIndex;
        this.name = siteName;
    }
}
