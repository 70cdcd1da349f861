/*
 * Holds a host and a time window. submit posts a ContentFetchTask to EventBus only for a non-null
 * element, then records the element with RateAppManager either way.
 */
package unnamed;

import java.util.Set;

/**
 * Create a request for content
 */
public final class ContentRequest {

    final Tag host;
    long startTime;
    long endTime;

    public ContentRequest(Tag host, long startTime, long endTime) {
        this.host = host;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final void submit(RateDialogResult element, Set<FeedbackCategory> categories, String positionId, boolean autoplay) {
        if (element != null) {
            EventBus.post(new ContentFetchTask(host, element, categories, positionId, startTime, endTime, autoplay));
        }
        RateAppManager.recordElement(element);
    }
}
