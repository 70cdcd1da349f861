/*
 * Describes one item to play, either a download or a URL taken from a playlist, together with its
 * origin type and backend, and times how long it plays. ControllerCallback flips its playing state
 * through updatePlaying, which posts the elapsed time as an event chosen through OriginSwitchMap.
 */
package unnamed;

import android.os.SystemClock;

public final class PlayRequest {

    public final DownloadItem track;
    public final int type;
    public final BackendKind source;
    public final MediaSource mediaId;

    /**
     * Null for download-backed requests, in which case updatePlaying asks mediaId for the type;
     * URL requests fix it to AUDIO.
     */
    AddressInfo mediaType;
    boolean started;
    /**
     * An uptime reading, meaningful only while started is true.
     */
    long startTime;

    public PlayRequest(DownloadItem track, int type, BackendKind source) {
        this.track = track;
        this.type = type;
        this.source = source;
        this.mediaId = MediaSource.fromItem(track);
        this.mediaType = null;
    }

    /**
     * Used for playlist entries: the media source is built from the entry URL, with the referrer
     * and MIME type attached.
     */
    public PlayRequest(DownloadItem track, String uri, String referrer, String mimeType,
                       int type, BackendKind source) {
        this.track = track;
        this.type = type;
        this.source = source;
        this.mediaId = MediaSource.fromUrl(uri)
                .setReferer(referrer)
                .setType(mimeType);
        this.mediaType = AddressInfo.AUDIO;
    }

    // Records the start time when playback begins and posts the played duration when it ends.
    static void updatePlaying(PlayRequest request, boolean playing) {
        // Only a change of state acts, so repeated calls with the same flag do nothing. For
        // example, starting at uptime 1000 ms and stopping at 4500 ms posts a duration of 3500 ms.
        if (request.started != playing) {
            request.started = playing;
            long now = SystemClock.uptimeMillis();
            if (playing) {
                request.startTime = now;
            } else {
                long duration = now - request.startTime;
                AddressInfo mediaType = request.mediaType != null
                        ? request.mediaType
                        : request.mediaId.getMediaType();
                // type must lie between 1 and the number of PlaybackOrigin values, otherwise the
                // index is out of range; for example, type 1 reads slot 0.
                switch (MediaPlaybackController.OriginSwitchMap.SWITCH_MAP[request.type - 1]) {
                    // Slot value 1 is set for the VIEW origin, the only event here that also
                    // carries the backend.
                    case 1:
                        EventBus.post(new SessionRecord(request.source, mediaType, duration));
                        break;
                    case 2:
                        EventBus.post(new MediaProgressEvent(mediaType, duration));
                        break;
                    case 3:
                        EventBus.post(new TimedEntry(mediaType, duration));
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
