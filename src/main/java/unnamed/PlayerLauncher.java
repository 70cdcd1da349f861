/*
 * Builds the fullscreen player fragment for a download item or a URL and posts origin and source
 * events on creation. Callers can then set the start position, the position listener and the
 * buffering callback. start sets the controller's retry mode from the launch mode; it posts the
 * fragment transaction, or releases the player and returns false if the typed prepare fails.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

public final class PlayerLauncher {
    public final FullscreenVideoFragment fragment;
    public int mode;
    private final Context context;

    private PlayerLauncher(Context context, FullscreenVideoFragment fragment, int mode) {
        this.context = context;
        this.fragment = fragment;
        this.mode = mode;
    }

    public static PlayerLauncher createFromMedia(Context context, DownloadItem item) {
        MediaSource source = MediaSource.fromItem(item);
        FullscreenVideoFragment fragment = new FullscreenVideoFragment(context, source);
        // Only a completed download counts as local; partial downloads count as remote.
        boolean local = item.getState() == DownloadState.COMPLETED;
        EventBus.post(new PlaybackEvent(local ? PlaybackOrigin.LOCAL_FILE : PlaybackOrigin.REMOTE));
        EventBus.post(new VideoSourceEvent(source, 0));
        return new PlayerLauncher(context, fragment,
                local ? LaunchMode.LOCAL : LaunchMode.REMOTE);
    }

    public static PlayerLauncher createFromUrl(Context context, String url, String referer) {
        MediaSource source = MediaSource.fromUrl(url).setReferer(referer).setType(null);
        FullscreenVideoFragment fragment = new FullscreenVideoFragment(context, source);
        EventBus.post(new PlaybackEvent(PlaybackOrigin.REMOTE));
        EventBus.post(new VideoSourceEvent(source, 0));
        return new PlayerLauncher(context, fragment, LaunchMode.REMOTE);
    }

    private void addFragmentTag() {
        FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(fragment);
        builder.tag = "media_fragment_tag";
        builder.transition = TransitionMode.ADD;
        EventBus.post(builder.build());
    }

    public final PlayerLauncher setStartPosition(int start) {
        // Stored as the player's last position; the fragment plays from it when ready.
        fragment.playback.player.lastPosition = start;
        return this;
    }

    public final PlayerLauncher setPositionListener(PositionListener listener) {
        fragment.positionListener = listener;
        return this;
    }

    public final PlayerLauncher setBufferingCallback(BufferingCallback bufferingCallback) {
        PlaybackController playback = fragment.playback;
        ActiveListener listener = new ActiveListener() {
            @Override
            public final void onActiveChanged(boolean active) {
                AddressInfo mediaType = fragment.playback.mediaType;
                if (mediaType == AddressInfo.NONE) {
                    CrashReporter.reportException(new IllegalStateException("empty media type"));
                } else if (bufferingCallback.playing != active) {
                    bufferingCallback.playing = active;
                    long time = SystemClock.uptimeMillis();
                    if (active) {
                        bufferingCallback.startTime = time;
                    } else {
                        bufferingCallback.onBufferingFinished(mediaType, time - bufferingCallback.startTime);
                    }
                }
            }
        };
        playback.player.activeListener = listener;
        return this;
    }

    public final boolean start() {
        // Number of extra prepare attempts PlaybackController.post may make.
        switch (mode) {
            // Any other launch mode leaves the controller's mode at its initial 0.
            case LaunchMode.LOCAL:
                fragment.playback.mode = 1;
                break;
            case LaunchMode.REMOTE:
                fragment.playback.mode = 5;
                break;
        }
        PlaybackController playback = fragment.playback;
        boolean ok = true;
        // An unknown type skips preparing here and is resolved by the fragment in onResume; a
        // failed prepare releases the controller and shows nothing.
        if (playback.mediaType == AddressInfo.NONE) {
            addFragmentTag();
        } else if (playback.prepareWithType()) {
            addFragmentTag();
        } else {
            playback.release();
            ok = false;
        }
        return ok;
    }
}
