package unnamed;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Relays changes to the manager's publisher set to a NewsVideoItem held weakly, so the
 * subscription does not keep the item reachable. The listener checks whether the item's publisher
 * is in the set, reports the result to the item's visibility listener, and caches it on the
 * publisher info.
 */
final class WeakVideoListener implements PublisherListener {
    private final WeakReference<NewsVideoItem> ownerRef;

    WeakVideoListener(NewsVideoItem owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void onPublishersChanged(Set<Publisher> selectedPublishers) {
        NewsVideoItem owner = ownerRef.get();
        // Nothing happens once the item has been collected or when it has no publisher.
        if (owner != null) {
            Publisher publisher = owner.newsItem.publisher;
            if (publisher != null) {
                boolean selected = false;
                for (Publisher p : selectedPublishers) {
                    // Membership is decided by Publisher.equals, stopping at the first match.
                    if (publisher.equals(p)) {
                        selected = true;
                        break;
                    }
                }
                if (owner.visibilityListener != null) {
                    owner.visibilityListener.onChanged(selected);
                }
                publisher.info.followed = selected;
            }
        }
    }
}
