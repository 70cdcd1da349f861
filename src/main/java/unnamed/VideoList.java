/*
 * Observable video list backed by one request whose status it reports; update appends entries
 * rather than replacing them.
 */
package unnamed;

import java.util.Collection;

public final class VideoList extends SimpleObservableList<Video> implements LiveStatsListener {
    final RequestHandle request;

    VideoList(final RequestFactory factory) {
        // The one-argument form passes a null id as the request label.
        this(factory, null);
    }

    VideoList(final RequestFactory requests, final String id) {
        this.request = requests.createRequest(new VideoListRequest(this, id));
        this.observeChild(this.request);
    }

    public static boolean isLive(final MatchInfo match) {
        // True only for a STARTED match whose live flag is set and true; a null flag counts as not
        // live.
        return match.status == MatchStatus.STARTED && match.liveFlag != null && (boolean) match.liveFlag;
    }

    final void update(final Collection<Video> videos, final long timeout) {
        this.addAll(videos);
        this.request.setTimeout(timeout);
    }

    @Override
    public final boolean isLoading() {
        return this.request.isLoading();
    }

    @Override
    public final boolean isComplete() {
        return this.request.isComplete();
    }

    @Override
    public final boolean hasFailed() {
        return this.request.hasFailed();
    }
}
