/*
 * Carries out one play request for MediaPlaybackController. start marks the task queued and either
 * runs it or lets the download defer it. run consumes the queued flag, so each queuing leads to at
 * most one attempt, and cancel clears it. A ready request fills MediaLibrary and connects or
 * reuses the media browser. A playlist whose file is not yet loaded waits on the event bus for its
 * download to settle and then runs again.
 */
package unnamed;

import android.content.ComponentName;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.opera.android.mediaplayer.audio.AudioPlayerService;

import java.io.IOException;
import java.util.Iterator;

final class PlaybackStarter implements Runnable {

    final MediaPlaybackController owner;
    final PlayRequest item;
    /**
     * True between queuing and the run that consumes it; cancel and run clear it, and the
     * download-wait path sets it again.
     */
    boolean queued;

    PlaybackStarter(MediaPlaybackController owner, PlayRequest item) {
        this.owner = owner;
        this.item = item;
    }

    // Runs the task now unless it is idle and its track takes it to run later.
    static void start(PlaybackStarter task) {
        // A task that is already queued is not started twice.
        if (!task.queued) {
            task.queued = true;
            // Deferral is requested only when the media type is NONE; requestSaveUrl receives this
            // task, and when it returns true, run is not called here.
            if (!task.isPlaybackIdle() || !task.item.track.requestSaveUrl(task)) {
                task.run();
            }
        }
    }

    /**
     * Media type NONE marks a request that has nothing to play yet.
     */
    final boolean isPlaybackIdle() {
        return item.mediaId.getMediaType() == AddressInfo.NONE;
    }

    static void cancel(PlaybackStarter task) {
        task.queued = false;
    }

    @Subscribe
    public final void onPlaybackEvent(StateEvent event) {
        // Reacts only to this task's download leaving IN_PROGRESS, and unregisters before
        // rerunning so the subscription fires once.
        if (event.download == item.track && event.state != DownloadState.IN_PROGRESS) {
            EventBus.unregister(this);
            run();
        }
    }

    @Override
    public final void run() {
        // A cancelled or already consumed task stops here.
        if (!queued) {
            return;
        }

        // Cleared first so that a later event or start cannot repeat this attempt.
        queued = false;

        // If there is still no media type at run time, the request ends with onCompleted.
        if (isPlaybackIdle()) {
            owner.resetPlayback();
            return;
        }

        // A playlist whose download is not loaded cannot be parsed yet, so it takes the waiting
        // branch below.
        boolean downloadOnly = item.mediaId.getMediaType() == AddressInfo.AUDIO_PLAYLIST
                && !item.track.isPlaylistLoaded();

        if (!downloadOnly) {
            MediaLibrary library = MediaLibrary.getInstance();
            // All three library collections are emptied so the session queue holds only this
            // request's entries.
            library.metadataList.clear();
            library.entriesByMediaId.clear();
            library.sourcesByMediaId.clear();

            if (item.mediaId.getMediaType() == AddressInfo.AUDIO_PLAYLIST) {
                try {
                    String title = item.track.getTitle();
                    Iterator<PlaylistEntry> iterator = PlaylistParser
                            .parse(item.track.file.openInputStream2()).iterator();
                    int added = 0;

                    while (iterator.hasNext()) {
                        PlaylistEntry playlistEntry = iterator.next();
                        // Entries rejected by StringUtils.isHttpUrl are skipped and not counted.
                        if (!StringUtils.isHttpUrl(playlistEntry.uri)) {
                            continue;
                        }

                        // An entry without a title takes the download's title.
                        String entryTitle = TextUtils.isEmpty(playlistEntry.title)
                                ? title
                                : playlistEntry.title;

                        String uri = playlistEntry.uri;
                        String id = MediaLibrary.nextId();
                        // Each entry gets a fresh id and its own PlayRequest for the same
                        // download, type and source, with the MIME type audio/.
                        library.register(id,
                                new MediaMetadataCompat.Builder()
                                        .putString("android.media.metadata.MEDIA_ID", id)
                                        .putString("android.media.metadata.TITLE", entryTitle)
                                        .build(),
                                new PlayRequest(
                                        item.track,
                                        uri,
                                        item.track.getReferer(),
                                        "audio/",
                                        item.type,
                                        item.source));
                        added++;
                    }

                    // A playlist with no usable entry ends with onStopped, while a read failure
                    // ends with onCompleted.
                    if (added == 0) {
                        owner.stopPlayback();
                        return;
                    }
                } catch (IOException e) {
                    owner.resetPlayback();
                    return;
                }
            } else {
                // Any other media registers this request itself as the single entry.
                String title = item.track.getTitle();
                String id = MediaLibrary.nextId();
                library.register(id,
                        new MediaMetadataCompat.Builder()
                                .putString("android.media.metadata.MEDIA_ID", id)
                                .putString("android.media.metadata.TITLE", title)
                                .build(),
                        item);
            }

            // An existing browser is reused: if it is connected, a play command is sent; otherwise
            // nothing is sent here.
            if (owner.mediaBrowser != null) {
                if (owner.mediaBrowser.isConnected()) {
                    owner.mediaController.getTransportControls().sendCustomAction("PLAY_ALL", null);
                }
                return;
            }

            // Binds a new browser to the audio player service with the controller's connection
            // callback; playback begins once onConnected sends PLAY_ALL. activity must be non-null
            // here.
            owner.mediaBrowser = new MediaBrowserCompat(owner.activity,
                    new ComponentName(owner.activity, AudioPlayerService.class),
                    owner.connectionCallback, null);
            owner.mediaBrowser.connect();
            return;
        }

        // Waits only when the track has not failed and will start or resume on its own. It re-arms
        // queued and listens for the track's state events. A track that is not running is
        // resumed here.
        if (item.track.getState() != DownloadState.FAILED && (item.track.isRunning() || item.track.isResumable())) {
            if (!queued) {
                queued = true;
                EventBus.register(this);
                if (item.track.scheduled) {
                    item.track.setScheduled(false);
                }
                if (!item.track.isRunning()) {
                    item.track.resume();
                }
            }
        } else {
            // A failed download, or one that is neither running nor resumable, ends the request
            // with onCompleted.
            owner.resetPlayback();
        }
    }

}
