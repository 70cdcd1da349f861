/*
 * Immutable site entry produced by SiteApi and SiteJson. PopularSitesLoader filters on
 * isAcceptable, which admits only the Ok and Child ratings.
 */
package unnamed;

public class Site {
    public static final String TAG = Site.class.getSimpleName();
    final SearchCategory category;
    final int position;
    public final Icon icon;
    public final String name;
    final Safety safety;
    public final String url;

    public Site(SearchCategory category, int position, String name, Icon icon, String url, Safety safety) {
        this.category = category;
        this.position = position;
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.safety = safety;
    }

    /**
     * None, Bad, Adult, Blacklisted and a null safety all yield false.
     */
    public final boolean isAcceptable() {
        return this.safety == Safety.Ok || this.safety == Safety.Child;
    }

    @Override
    public String toString() {
        return TAG + ": name = " + this.name + ", url = " + this.url + ", icon = " + this.icon + ", isAcceptable = " + isAcceptable();
    }
}
