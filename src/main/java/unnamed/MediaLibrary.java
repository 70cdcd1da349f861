/*
 * Process-wide registry of playable media, created on the first getInstance call. register appends
 * the metadata to a list and indexes a queue entry and a play request by media id;
 * AudioPlaybackController later looks the request up through getSource. nextId hands out
 * sequential string ids.
 */
package unnamed;

import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class MediaLibrary {

    private static MediaLibrary instance;

    public final List<MediaMetadataCompat> metadataList = new ArrayList<>();

    public final ConcurrentMap<String, MediaQueueEntry> entriesByMediaId = new ConcurrentHashMap<>();

    public final ConcurrentMap<String, PlayRequest> sourcesByMediaId = new ConcurrentHashMap<>();

    private static long idCounter;

    private MediaLibrary() {
    }

    public static MediaLibrary getInstance() {
        if (instance == null) {
            instance = new MediaLibrary();
        }
        return instance;
    }

    public static String nextId() {
        // The counter is incremented before use, so the first id is "1", then "2", and so on.
        idCounter++;
        return String.valueOf(idCounter);
    }

    public final PlayRequest getSource(final String mediaId) {
        return sourcesByMediaId.get(mediaId);
    }

    /**
     * Register a media entry and its corresponding media source.
     */
    public final void register(
            String mediaId,
            MediaMetadataCompat metadata,
            PlayRequest source) {

        // Registering an existing id again appends another metadata item, while both maps replace
        // their earlier values.
        metadataList.add(metadata);
        entriesByMediaId.put(mediaId, new MediaQueueEntry(mediaId, metadata));
        sourcesByMediaId.put(mediaId, source);
    }

}
