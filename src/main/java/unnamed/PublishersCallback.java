package unnamed;

import java.util.Set;

/**
 * Hears how a publishers load ended: the publishers in server order, or that it failed.
 */
public interface PublishersCallback {
    void onPublishersLoaded(Set<PublisherInfo> publishers);

    void onPublishersFailed();
}
