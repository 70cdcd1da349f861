/*
 * Prepares a download item for audio playback and then starts or reuses the media browser
 * connection to AudioPlayerService. run fills the shared MediaRepository with one entry, or one
 * per valid playlist line, then connects. A playlist whose download is still incomplete is first
 * resumed or started, and run repeats when a DataFileStatusEvent reports that file leaving
 * IN_PROGRESS. The pending flag gates each run: it must be true before run is called, run clears
 * it, and it is set again only while waiting for the download event.
 */
package unnamed;

import android.content.ComponentName;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.opera.android.mediaplayer.audio.AudioPlayerService;

import java.io.IOException;
import java.util.List;

final class PlaybackConnectRunnable implements Runnable {

    final MediaPlaybackController controller;

    final PlaybackItem item;

    /**
     * Must be set true by the caller before run; a run with it false does nothing.
     */
    boolean pending;

    PlaybackConnectRunnable(MediaPlaybackController controller,  PlaybackItem item) {
        this.controller = controller;
        this.item = item;
    }

    boolean isNoneType() {
        return item.mediaSource.getType() == MediaType.NONE;
    }

    @Override
    public void run() {
        if (pending) {
            // Cleared on entry, so the check further down always sets it again on the waiting
            // path.
            pending = false;
            // Nothing can be played from a source of NONE type.
            if (isNoneType()) {
                controller.releaseSession();
                return;
            }

            // Only a playlist whose download is not complete waits; complete playlists and every
            // other type go straight to the repository.
            boolean isPlaylist =
                        item.mediaSource.getType() == MediaType.AUDIO_PLAYLIST
                        && !item.source.isComplete();
            if (!isPlaylist) {
                MediaRepository repository = MediaRepository.getInstance();
                // The repository is emptied on every preparation, so the new items replace any
                // earlier queue.
                repository.mediaIds.clear();
                repository.metadataById.clear();
                repository.itemsById.clear();
                if (item.mediaSource.getType()
                        == MediaType.AUDIO_PLAYLIST) {
                    try {
                        String title = item.source.getTitle();
                        List<PlaylistEntry> playlist =
                                PlaylistParser.parse(
                                        item.source.file.open());
                        int index = 0;
                        // Entries with invalid URLs are skipped, and index counts the accepted
                        // ones: three lines with one bad URL add two items and leave index at 2.
                        for (PlaylistEntry entry : playlist) {
                            if (StringUtils.isValidUrl(entry.url)) {
                                // An entry without a title falls back to the download's title.
                                String entryTitle = !TextUtils.isEmpty(entry.title)
                                        ? entry.title : title;
                                String entryUrl = entry.url;
                                String itemId = MediaRepository.nextId();
                                MediaMetadataCompat metadata = new MetadataBuilder()
                                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, itemId)
                                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, entryTitle).build();
                                // Each entry becomes its own PlaybackItem built from its URL, so
                                // its mediaType is AUDIO while the source type and info carry
                                // over.
                                repository.addItem(itemId, metadata, new PlaybackItem(item.source,
                                        entryUrl, item.source.getReferer(),
                                        "audio/",
                                        item.sourceType, item.sourceInfo));
                                index++;
                            }
                        }
                        // A playlist with no playable URL stops playback instead of connecting.
                        if (index == 0) {
                            controller.stopPlayback();
                            return;
                        }
                    } catch (IOException ignored) {
                        // If reading the playlist file throws IOException, the session is
                        // released.
                        controller.releaseSession();
                        return;
                    }
                } else {
                    String mediaTitle = item.source.getTitle();
                    String mediaId = MediaRepository.nextId();
                    MediaMetadataCompat metadata = new MetadataBuilder()
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, mediaTitle)
                            .build();
                    // A non-playlist source is added as the single item, reusing this
                    // PlaybackItem.
                    repository.addItem(mediaId, metadata, item);
                }

                // An existing browser is reused, and the PLAY_ALL command is sent only when
                // browser.c() returns true.
                if (controller.browser != null) {
                    // The audio service browser already exist.
                    if (controller.browser.c()) {
                        controller.mediaController.a().a("PLAY_ALL");
                    }
                } else {
                    // Otherwise a new browser for AudioPlayerService is created with the
                    // controller's connection callback and stored on the controller for later
                    // runs.
                    controller.browser = new MediaBrowserCompat(controller.activity,
                            new ComponentName(
                                    controller.activity,
                                    AudioPlayerService.class),
                            controller.connectionCallback);
                    controller.browser.a();
                }
                return;
            }

            // Check if the media error occurred.
            if (item.source.getStatus() == DataFileStatus.FAILED
                    || (!item.source.finished && !item.source.running)) {
                // A failed download, or one that is neither finished nor running, cannot deliver
                // the playlist, so the session is released.
                controller.releaseSession();
                return;
            }

            // Playlist pending call back.
            if (!pending) {
                // Always reached here because pending was cleared on entry; setting it lets the
                // rerun from the event pass the first check.
                pending = true;
                // Registered before the download is resumed or started, so status events caused by
                // those calls reach this object.
                EventBus.register(this);
                if (item.source.isPaused()) {
                    // interrupted is cleared before resuming a paused download and again before
                    // starting an unfinished one.
                    item.source.interrupted = false;
                    item.source.setPaused(false);
                }

                if (!item.source.finished) {
                    item.source.interrupted = false;
                    item.source.start(true);
                }
            }

        }
    }

    @Subscribe
    public void onDataFileStatusChanged(DataFileStatusEvent event) {
        // Matches the file by identity and ignores IN_PROGRESS updates; any other status, failure
        // included, ends the wait.
        if (event.file == item.source
                && event.status != DataFileStatus.IN_PROGRESS) {
            // Unregisters before rerunning, so further events are ignored unless run registers
            // again.
            EventBus.unregister(this);
            run();
        }
    }

}
