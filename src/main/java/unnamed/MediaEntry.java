/*
 * Pairs a media id with its metadata. Equality and hashing use only the id, so entries with the
 * same id but different metadata count as duplicates in sets and maps.
 */
package unnamed;

import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

public class MediaEntry {
    public MediaMetadataCompat metadata;
    public final String mediaId;

    public MediaEntry(String mediaId, MediaMetadataCompat metadata) {
        this.metadata = metadata;
        this.mediaId = mediaId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means a subclass instance never equals a MediaEntry.
        if (obj == null || obj.getClass() != MediaEntry.class) {
            return false;
        }
        return TextUtils.equals(this.mediaId, ((MediaEntry) obj).mediaId);
    }

    @Override
    public int hashCode() {
        return this.mediaId.hashCode();
    }
}
