/*
 * Process-wide store of media items, created lazily by getInstance. addItem records each item
 * three ways: its metadata is appended to a list, and its entry and playback info are keyed by
 * media id. nextId issues increasing numeric ids as strings.
 */
package unnamed;

import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class MediaRepository {

    private static MediaRepository instance;
    private static long idCounter;
    public final List<MediaMetadataCompat> metadataList = new ArrayList<>();
    public final ConcurrentMap<String, MediaEntry> itemsById = new ConcurrentHashMap<>();
    public final ConcurrentMap<String, PlaybackItem> infoById = new ConcurrentHashMap<>();

    private MediaRepository() {}

    public static MediaRepository getInstance() {
        return instance == null ? (instance = new MediaRepository()) : instance;
    }

    public final PlaybackItem getItemInfo(String mediaId) {
        return infoById.get(mediaId);
    }

    public static String nextId() {
        // Pre-increment, so the first id is "1".
        return String.valueOf(++idCounter);
    }

    public final void addItem(String mediaId, MediaMetadataCompat metadata, PlaybackItem item) {
        // A repeated mediaId replaces both map entries but appends a second metadata to the list.
        metadataList.add(metadata);
        itemsById.put(mediaId, new MediaEntry(mediaId, metadata));
        infoById.put(mediaId, item);
    }

}
