/*
 * Groups related articles under a title and subtitle. A cluster id drives both equality and
 * hashing and is derived from the contents when none is given.
 */
package unnamed;

import java.util.List;

public final class NewsCluster extends NewsFeedItem {
    public final List<NewsfeedArticle> items;
    /**
     * Public and mutable, and hashCode reads it, so changing it while the cluster sits in a
     * hash-based collection breaks lookups.
     */
    public String clusterId;
    public final String subtitle;
    public final String title;

    public NewsCluster(String id, String title, String clusterId, String subtitle, String type, ChannelFeed feed, List<NewsfeedArticle> list) {
        super(id, type, feed);
        this.title = title;
        this.items = list;
        // Without an explicit id, derive one from the contained entries and the cluster id
        if (clusterId == null) {
            // Example: one article whose id hashes to h and a cluster id hashing to k give hash
            // 527 + h, then the cluster id is the decimal string of (527 + h) * 31 + k, with int
            // wrap-around; an empty list gives 527 + k.
            int hash = 17;
            for (NewsfeedArticle newsItem : list) {
                hash = newsItem.entry.articleId.hashCode() + (hash * 31);
            }
            clusterId = String.valueOf((hash * 31) + id.hashCode());
        }
        this.clusterId = clusterId;
        this.subtitle = subtitle;
    }

    @Override
    public final int hashCode() {
        return this.clusterId.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        // Requires the exact same class, so a subclass instance never equals a plain cluster.
        return obj != null && obj.getClass() == getClass() && this.clusterId.equals(((NewsCluster) obj).clusterId);
    }
}
