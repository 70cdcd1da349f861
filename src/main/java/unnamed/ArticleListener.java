/*
 * Callback interface notified with the set of publishers whenever articles change.
 */
package unnamed;

import java.util.Set;

public interface ArticleListener {
    void onArticlesChanged(Set<PublisherInfo> publishers);
}
