package unnamed;

import android.net.Uri;

/**
 * One picture or clip of a news gallery: the full image and/or video, its thumbnail, caption and
 * size. Stored per article in the stream cache and shown page by page in the gallery viewer.
 */
public final class GalleryImage {
    public final Uri imageUrl;
    public final Uri videoUrl;
    public final Uri thumbnailUrl;
    public final String description;
    public final int width;
    public final int height;

    public GalleryImage(Uri imageUrl, Uri videoUrl, Uri thumbnailUrl, String description, int width, int height) {
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.description = description;
        this.width = width;
        this.height = height;
    }
}
