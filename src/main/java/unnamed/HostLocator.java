package unnamed;

import android.net.Uri;

/**
 * A content hub link that names the hub only, as opera://hub/cricket: opens the hub's screen.
 */
final class HostLocator extends ContentLocator {

    /** Null unless url is such a link. */
    static ContentLocator tryParse(String url) {
        Uri uri = Uri.parse(url);
        return "hub".equals(uri.getHost()) && uri.getPathSegments().size() == 1 ? new HostLocator() : null;
    }

    @Override
    public void applyTo(Target target) {
        target.showHubFragment(ContentHub.get(AppContext.getContext()).createFragment());
    }
}
