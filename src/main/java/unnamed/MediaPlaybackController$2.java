package unnamed;

import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

final class MediaPlaybackController$2 extends MediaControllerCompat.Callback {

    /**
     * The request seen on the previous state change; used to close its timing and to detect a
     * track change.
     */
    private PlayRequest lastRequest;

    final MediaPlaybackController owner;

    MediaPlaybackController$2(MediaPlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public void onSessionDestroyed() {
        super.onSessionDestroyed();
        owner.disconnect();
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        // Once playback really starts, the pending play callback is finished with onStopped.
        boolean playing = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
        if (playing) {
            owner.stopPlayback();
        }

        // Relies on mediaController being set; this callback is registered only after the
        // controller is created.
        MediaMetadataCompat metadata = owner.mediaController.getMetadata();
        String mediaId = metadata != null ? metadata.getDescription().getMediaId() : null;
        PlayRequest newRequest = MediaLibrary.getInstance().getSource(mediaId);

        // When the item changes, the old one stops counting play time.
        if (lastRequest != newRequest && lastRequest != null) {
            PlayRequest.updatePlaying(lastRequest, false);
        }

        // A snackbar is shown only when the track differs from the previous one. Without a
        // metadata title, the last URI path segment is used.
        if (owner.activity != null && newRequest != null
                && (lastRequest == null || lastRequest.track != newRequest.track)) {
            CharSequence title = null;
            if (metadata != null) {
                title = metadata.getText("android.media.metadata.TITLE");
            }
            if (TextUtils.isEmpty(title)) {
                Uri uri = StringUtils.parseUri(newRequest.mediaId.getUrl());
                if (uri != null) {
                    title = uri.getLastPathSegment();
                }
            }
            if (!TextUtils.isEmpty(title)) {
                Snackbar.make(owner.activity, owner.activity.getResources().getString(2131296316, new Object[]{title})).show(true);
            }
        }

        // The new request starts or stops its timing to match the current state.
        lastRequest = newRequest;

        if (lastRequest != null) {
            PlayRequest.updatePlaying(lastRequest, playing);
        }
    }

}
