package unnamed;

import java.util.Set;

/**
 * Hears how a load of Publisher objects ended: the publishers in server order, or that it failed.
 */
public interface PublisherSetCallback {
    void onSuccess(Set<Publisher> publishers);

    void onError();
}
