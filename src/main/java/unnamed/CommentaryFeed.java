package unnamed;

import java.util.List;

/**
 * A match's ball-by-ball commentary, as the commentary tab lists it, loaded by its own request.
 */
public final class CommentaryFeed extends SimpleObservableList<BallEntry> {
    final RequestHandle request;

    CommentaryFeed(RequestFactory requests, String matchKey) {
        this.request = requests.createRequest(new CoverageRequest(this, matchKey));
        observeChild(request);
    }

    /** Replaces the entries. */
    final void update(List<BallEntry> entries, long timeout) {
        replaceAll(entries);
        request.setTimeout(timeout);
    }
}
