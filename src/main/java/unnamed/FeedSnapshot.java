/*
 * Presents a category snapshot under plain names: the user id becomes the name, plus the feed URL,
 * the language-region config, the ordered category list and the selected collection. The fields
 * are final, but the collections are the snapshot's own objects, so changes to them show through
 * here.
 */
package unnamed;

import java.net.URL;
import java.util.Collection;
import java.util.List;

public final class FeedSnapshot {
    public final Collection<Channel> allChannels;
    public final List<Channel> channels;
    public final KeyValue config;
    public final String name;
    public final URL url;

    public FeedSnapshot(CategorySnapshot categorySnapshot) {
        this.name = categorySnapshot.userId;
        this.url = categorySnapshot.feedState.newsFeedUrl;
        this.config = categorySnapshot.feedState.languageRegion;
        this.channels = categorySnapshot.categories;
        this.allChannels = categorySnapshot.selected;
    }
}
