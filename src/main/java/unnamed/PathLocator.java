package unnamed;

import android.net.Uri;

/**
 * A content hub link with a match path, as opera://hub/cricket/MATCH_ID: opens that match.
 */
final class PathLocator extends ContentLocator {
    private final String matchId;

    private PathLocator(String matchId) {
        this.matchId = matchId;
    }

    /** Null unless url is such a link. */
    static ContentLocator tryParse(String url) {
        Uri uri = Uri.parse(url);
        return "hub".equals(uri.getHost()) && uri.getPathSegments().size() == 2
                ? new PathLocator(uri.getLastPathSegment()) : null;
    }

    @Override
    public void applyTo(Target target) {
        target.showHubFragment(MatchDetailsFragment.newInstance(matchId));
    }
}
