package unnamed;

import android.net.Uri;

/**
 * One article of a digest push (news_digest_articles): its title, summary, image (imageUri), ids,
 * publisher name (source) and publisher logo (thumbnailUri).
 */
public final class DigestArticle {
    public final String title;
    public final String summary;
    public final Uri imageUri;
    public final String newsId;
    public final String newsEntryId;
    public final String source;
    public final Uri thumbnailUri;

    public DigestArticle(String title, String summary, Uri imageUri, String newsId, String newsEntryId,
            String source, Uri thumbnailUri) {
        this.title = title;
        this.summary = summary;
        this.imageUri = imageUri;
        this.newsId = newsId;
        this.newsEntryId = newsEntryId;
        this.source = source;
        this.thumbnailUri = thumbnailUri;
    }
}
