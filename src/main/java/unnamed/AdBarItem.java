package unnamed;

/**
 * An ad shown on the favorites bar (BarContentLoader's remote items): a GB ad's title, icon and
 * where a tap goes (click url and open type; RemoteFavorite opens it through FavoriteBarAdItem).
 */
public final class AdBarItem {
    public final String title;
    public final String imageUrl;
    public final Target target;

    AdBarItem(GbAdProvider config) {
        title = config.title;
        imageUrl = config.icon;
        target = new Target(config.clickUrl, config.openType);
    }

    public static final class Target {
        public final String url;
        public final GbOpenType openType;

        Target(String url, GbOpenType openType) {
            this.url = url;
            this.openType = openType;
        }
    }
}
