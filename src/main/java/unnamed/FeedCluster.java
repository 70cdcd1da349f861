/*
 * Groups articles into one feed item identified by clusterId, which equals and hashCode use alone,
 * and only between objects of exactly this class. A missing clusterId is derived from each
 * article's card id in list order plus the item id, so the same articles in another order give
 * another id.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class FeedCluster extends CityItem {
    public final List<FeedArticle> articles;
    public String clusterId;
    public final String label2;
    public final String sourceId;

    public FeedCluster(final String id, final String sourceId, String clusterId, final String label2, final String label,
                       final RequestCallback source, final List<FeedArticle> articles) {
        super(id, label, source);
        this.sourceId = sourceId;
        this.articles = articles;

        // Without an id, derive one from the article ids and the cluster id.
        if (clusterId == null) {
            // E.g. with no articles the loop is skipped and the id is 31 * 17 + id.hashCode(),
            // that is 527 plus the hash; int overflow wraps, so the string may be negative.
            int result = 17;
            Iterator<FeedArticle> iterator = articles.iterator();

            while (iterator.hasNext()) {
                final FeedArticle article = iterator.next();
                result = 31 * result + article.cardEntry.id.hashCode();
            }
            clusterId = String.valueOf(31 * result + id.hashCode());
        }
        this.clusterId = clusterId;
        this.label2 = label2;
    }

    @Override
    public final boolean equals(final Object object) {
        final boolean result;

        if (object != null && object.getClass() == this.getClass()) {
            final FeedCluster cluster = (FeedCluster) object;
            result = this.clusterId.equals(cluster.clusterId);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return this.clusterId.hashCode();
    }
}
