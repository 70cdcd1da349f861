/*
 * Pairs a media id with its metadata. Equality and hash code depend only on the id, and an
 * argument of any subclass always compares unequal because the class must match exactly.
 */
package unnamed;

import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

public class MediaQueueEntry {

    public final String mediaId;

    public MediaMetadataCompat metadata;

    public MediaQueueEntry(String mediaId, MediaMetadataCompat metadata) {
        this.metadata = metadata;
        this.mediaId = mediaId;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != MediaQueueEntry.class) {
            return false;
        }
        return TextUtils.equals(mediaId, ((MediaQueueEntry) other).mediaId);
    }

    @Override
    public int hashCode() {
        return mediaId.hashCode();
    }
}
