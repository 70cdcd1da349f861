package unnamed;

import android.net.Uri;

/**
 * A content hub link to a hub page, as opera://hub/web?url=URL&mame=TITLE&bar_color=RRGGBB: opens
 * the page in the hub web view (HubWebviewFragment; "yupp" links, with reg_url, in YuppTvFragment
 * after YuppTV's login; "game" links in GameFragment). The launch parameters are read as HubPageTab reads them.
 */
final class HubPageLocator extends ContentLocator {
    private final String link;

    private HubPageLocator(String link) {
        this.link = link;
    }

    /** Null unless url is a hub link of a page type. */
    static ContentLocator tryParse(String url) {
        Uri uri = Uri.parse(url);
        String type = StringUtils.isHubUri(uri) ? StringUtils.getHubType(uri) : null;
        return "web".equals(type) || "yupp".equals(type) || "game".equals(type) ? new HubPageLocator(url) : null;
    }

    /** Launch parameters that fail to parse open nothing. */
    @Override
    public void applyTo(Target target) {
        Uri uri = Uri.parse(link);
        if ("web".equals(StringUtils.getHubType(uri))) {
            GameLaunchParams params = GameLaunchParams.parse(uri, null);
            if (params != null) {
                target.showHubFragment(HubWebviewFragment.newInstance(params.url, params.title, params.barColor, params.barTextColor));
            }
        } else if ("game".equals(StringUtils.getHubType(uri))) {
            GameLaunchParams params = GameLaunchParams.parse(uri, null);
            if (params != null) {
                target.showHubFragment(GameFragment.newInstance(params));
            }
        } else {
            RegistrationAction params = RegistrationAction.fromUri(uri, null);
            if (params != null) {
                target.showHubFragment(YuppTvFragment.newInstance(params));
            }
        }
    }
}
