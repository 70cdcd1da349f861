package unnamed;

import java.util.Set;

/**
 * Told the publishers the user follows each time they change.
 */
public interface PublisherListener {
    void onPublishersChanged(Set<Publisher> publishers);
}
