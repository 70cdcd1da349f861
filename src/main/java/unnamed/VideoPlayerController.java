/*
 * Drives one embedded video player that is shared across views. play and attach go through setup,
 * which records the id, container, flags and listener and, when any of them changed, calls
 * updateLayout. updateLayout creates or moves a TransitionHostFragment host: inline in a
 * container, or without one by posting a transition on the event bus. It then initializes a new
 * player or reloads the existing one. Host lifecycle, back stack, dimmer and overlay events each
 * set a flag and call updatePlayback, which pauses and marks a pending start while hidden and
 * posts playRunnable once visible. Player callbacks report states to the PlayerStateListener, save
 * positions per id and mute audio during inline chromeless playback.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public final class VideoPlayerController {
    private Context context;
    /**
     * Null means there is no inline host; most branches choose the fullscreen or transition path
     * on null.
     */
    public ViewGroup container;
    public String currentId;
    /**
     * Holds a copy of the last id given to setup; stop and release do not clear it, so
     * getCurrentPosition can still look up a saved position after currentId is nulled.
     */
    private String currentFragmentManager;
    private FragmentManager fragmentManager;
    /**
     * This and minWidth are computed lazily; 0 means not yet computed.
     */
    private int minHeight;
    private int minWidth;

    EmbeddedPlayer youTubePlayer;
    PlayerStateListener stateListener;
    TransitionHostFragment playerFragment;
    /**
     * Bit 1 selects the chromeless style and makes loadVideo start from 0.
     */
    private int layoutFlags;

    /**
     * These flags are combined in isPlayerVisible; the first three only matter when there is a
     * container.
     */
    boolean hasBackStack;
    boolean dimmerActive;
    boolean eventShown;
    boolean hostVisible;
    boolean resumed;
    // Bits: 1 = start pending, 2 = blocked by an overlay, 4 = host not resumed
    int playbackFlags;
    /**
     * Set only when this class muted the stream, so unmuteAudio undoes its own mute and never one
     * made elsewhere.
     */
    private boolean audioMuted;

    /**
     * Set when a release is requested while fullscreen; the fullscreen callback completes the
     * release on exit, and releasePlayer clears it.
     */
    boolean pendingRelease;
    boolean fullscreen;
    /**
     * -1 means no inline host has been added; otherwise it is the id of the container the host was
     * added to, and updateLayout compares it to detect a move.
     */
    private int containerId = -1;
    int playbackState = VideoPlaybackState.INITIAL;
    public int fullscreenState;

    /**
     * Positions in milliseconds keyed by video id; savePosition removes the entry instead of
     * storing 0 or less.
     */
    private final Map<String, Integer> savedPositions = new HashMap<>();

    private final DimmerRegistry dimmerRegistry;

    public final PlayerEventHandler eventHandler = new PlayerEventHandler(this);

    public VideoPlayerController(DimmerRegistry dimmerRegistry) {
        this.dimmerRegistry = dimmerRegistry;
        EventBus.register(this.eventHandler);
    }

    /**
     * Pops the top back stack entry of the fragment's manager, and does nothing when the fragment
     * has no manager or the manager is destroyed.
     */
    static void commitIfNeeded(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Removing the old host and adding the new one in one transaction makes the swap a single
     * commit; containerId records where the new host lives.
     */
    private void addPlayerFragment(FragmentManager fragmentManager, Fragment remove) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (remove != null) {
            transaction.remove(remove);
        }
        this.playerFragment = new TransitionHostFragment();
        this.hostVisible = true;
        this.playerFragment.callbacks = this.hostCallbacks;
        this.containerId = this.container.getId();
        transaction.add(this.container.getId(), this.playerFragment).setTransition(0).commit();
    }

    // Pauses or releases the player when it is hidden, or schedules playback once it is visible again.
    void updatePlayback() {
        if (this.playerFragment != null) {
            if (!this.isPlayerVisible()) {
                if (this.youTubePlayer != null) {
                    this.savePlaybackPosition();
                    // A pending start is recorded only if no flag is set yet and the player was
                    // loading, playing or paused; for example, a playing video that gets hidden
                    // ends with flags 1 and is paused.
                    if (this.playbackFlags == 0) {
                        if (this.playbackState == VideoPlaybackState.LOADING || this.playbackState == VideoPlaybackState.PLAYING || this.playbackState == VideoPlaybackState.PAUSED) {
                            this.playbackFlags = 0x1 | this.playbackFlags;
                            try {
                                if (this.youTubePlayer.isPlaying()) {
                                    this.youTubePlayer.pause();
                                }
                            } catch (IllegalStateException ex) {
                                // An IllegalStateException means the player can no longer be used,
                                // so the reference is dropped and the audio is restored.
                                this.youTubePlayer = null;
                                this.unmuteAudio();
                            }
                        }
                    }
                    // While an overlay event is shown, the player is released entirely rather than
                    // just paused.
                    if (this.eventShown && this.youTubePlayer != null) {
                        try {
                            this.youTubePlayer.release(true);
                        } catch (IllegalStateException ex2) {}
                        this.youTubePlayer = null;
                        this.unmuteAudio();
                    }
                    // Bit 4 records that the host was not resumed; onVideoStopped then releases an
                    // inline, non-fullscreen player.
                    if (!this.resumed && this.playbackFlags != 0) {
                        this.playbackFlags |= 0x4;
                    }
                }
            }
            else if (this.playbackFlags != 0) {
                // Cancelling first means repeated visibility changes leave exactly one play
                // queued, 50 ms after the last change.
                MainThread.cancelCallbacks(this.playRunnable);
                MainThread.postDelayed(this.playRunnable, 50L);
            }
        }
    }

    /**
     * Does nothing beyond storing the context and manager unless the id, flags, container or
     * listener differs. The old listener is told DETACHED before it is replaced. The same id in
     * the same container only updates fields; a new id clears pending flags before the relayout.
     */
    private void setup(String id, int layoutFlags, Context context, ViewGroup container, FragmentManager fragmentManager, PlayerStateListener stateListener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        if (!id.equals(this.currentId) || this.layoutFlags != layoutFlags
                || this.container != container || this.stateListener != stateListener) {
            this.savePlaybackPosition();
            if (this.stateListener != null && this.stateListener != stateListener) {
                // Read before currentId changes, so the reported position belongs to the old
                // video.
                this.stateListener.onError(this.getCurrentPosition(), VideoPlaybackState.DETACHED, null);
                this.stateListener = null;
            }
            String currentId = this.currentId;
            this.currentId = id;
            this.currentFragmentManager = this.currentId;
            this.stateListener = stateListener;
            this.layoutFlags = layoutFlags;
            // For example, the same id and container with a new listener update the listener and
            // flags, then return without calling updateLayout.
            if (this.currentId.equals(currentId)) {
                if (this.container == container) {
                    return;
                }
            } else {
                this.playbackFlags = 0;
            }
            this.container = container;
            this.updateLayout();
        }
    }

    private int getSavedPosition(String id) {
        Integer i = this.savedPositions.get(id);
        // A missing entry gives 0, and negative values are clamped to 0.
        return (i != null) ? Math.max(i, 0) : 0;
    }

    private int getCurrentPosition() {
        // Uses the live player time when a player exists; otherwise it uses the saved position for
        // currentId, or for the last setup id when currentId is null.
        return (this.youTubePlayer == null) ? this.getSavedPosition((this.currentId != null) ? this.currentId : this.currentFragmentManager) : this.youTubePlayer.getCurrentTimeMillis();
    }

    public final int getMinWidth() {
        if (this.minWidth == 0) {
            // 200 dp converted to pixels and rounded up once; at a density of 2.0 this is 400.
            this.minWidth = (int)Math.ceil(DensityUtils.dpToPx(200.0f));
        }
        return this.minWidth;
    }

    final void onStateChanged(int playbackState, PlayerError error) {
        this.playbackState = playbackState;
        if (this.stateListener != null) {
            // Every state change goes through onError, with a null error except when a player
            // error occurred.
            this.stateListener.onError(this.getCurrentPosition(), this.playbackState, error);
        }
    }

    public final void play(Context context, String id, PlayerStateListener stateListener) {
        // No container, no manager and flags 0, so updateLayout takes the container-less
        // transition path.
        this.setup(id, 0, context, null, null, stateListener);
    }

    public final void attach(ViewGroup container, String id, int flags, FragmentManager fragmentManager, PlayerStateListener stateListener) {
        this.setup(id, flags, container.getContext(), container, fragmentManager, stateListener);
    }

    public final void stop(String currentId) {
        // Ignored unless the id matches the current video.
        if (currentId.equals(this.currentId)) {
            this.savePlaybackPosition();
            if (this.stateListener != null) {
                this.stateListener.onError(this.getCurrentPosition(), VideoPlaybackState.DETACHED, null);
                this.stateListener = null;
            }
            if (this.youTubePlayer != null) {
                this.playbackFlags = 0;
                // When fullscreen without a container, leaving fullscreen fires the fullscreen
                // callback, which completes the release because pendingRelease is set; the early
                // return skips the pause and the back stack pop.
                if (this.fullscreen && this.container == null) {
                    this.youTubePlayer.setFullscreen(false);
                    this.pendingRelease = true;
                    this.currentId = null;
                    return;
                }
                this.youTubePlayer.pause();
            }
            if (this.playerFragment != null && this.container == null) {
                commitIfNeeded(this.playerFragment);
            }
            this.currentId = null;
        }
    }

    public final void savePosition(String pos, int position) {
        if (position <= 0) {
            this.savedPositions.remove(pos);
        }
        else {
            this.savedPositions.put(pos, position);
        }
    }

    public final int getMinHeight() {
        if (this.minHeight == 0) {
            // 110 dp converted to pixels and rounded up once.
            this.minHeight = (int)Math.ceil(DensityUtils.dpToPx(110.0f));
        }
        return this.minHeight;
    }

    final void updateLayout() {
        boolean playRunnable = true;
        // The inline host is obscured, so only a pending start is recorded; playRunnable calls
        // updateLayout again once the host is visible.
        if (this.container != null && (this.dimmerActive || this.hasBackStack || this.eventShown)) {
            this.playbackFlags = 1;
        }
        else {
            if (this.container == null) {
                // Switching from an inline host to the container-less path releases the inline
                // host first.
                if (this.containerId >= 0) {
                    this.releasePlayer();
                }
                if (this.playerFragment == null) {
                    this.onStateChanged(VideoPlaybackState.INITIAL, null);
                    (this.playerFragment = new TransitionHostFragment()).setActive(true);
                    this.hostVisible = true;
                    this.playerFragment.callbacks = this.hostCallbacks;
                }
                EventBus.post(FragmentTransitionOptions.builder(this.playerFragment).build());
            }
            else {
                // A container carrying navigation_container's id is given a newly generated id,
                // and the host fragment is added under that new id.
                if (this.container.getId() == R.id.navigation_container) {
                    this.container.setId(ViewUtils2.newViewId());
                }
                // With containerId -1, any existing host is a container-less one, which is
                // released before the inline host is set up.
                if (this.containerId == -1) {
                    this.releasePlayer();
                }
                // Without an explicit manager, the context must be a FragmentActivity or the cast
                // throws ClassCastException.
                FragmentManager fragmentManager = (this.fragmentManager != null) ? this.fragmentManager : ((FragmentActivity)this.context).getSupportFragmentManager();
                if (this.playerFragment == null) {
                    this.onStateChanged(VideoPlaybackState.INITIAL, null);
                    // Only the first inline host registers the dimmer and back stack listeners and
                    // seeds dimmerActive and hasBackStack from the current state; releasePlayer
                    // removes the listeners.
                    this.dimmerRegistry.listeners.add(this.dimmerStateListener);
                    fragmentManager.addOnBackStackChangedListener(this.visibilityListener);
                    this.dimmerActive = !this.dimmerRegistry.dimmers.isEmpty();
                    this.hasBackStack = fragmentManager.getBackStackEntryCount() > 0 && playRunnable;
                    this.addPlayerFragment(fragmentManager, null);
                }
                else if (this.containerId != this.container.getId()) {
                    this.onStateChanged(VideoPlaybackState.INITIAL, null);
                    TransitionHostFragment playerFragment = this.playerFragment;
                    playerFragment.callbacks = null;
                    if (this.youTubePlayer != null) {
                        this.youTubePlayer.release(true);
                        this.youTubePlayer = null;
                        this.unmuteAudio();
                    }
                    this.addPlayerFragment(fragmentManager, playerFragment);
                }
            }
            // With no player, the host is initialized with a callback bound to the current id; an
            // existing player just loads the video.
            if (this.youTubePlayer == null) {
                PlayerHostFragment host = this.playerFragment;
                PlayerInitCallback initCallback = new PlayerInitCallback(this, this.currentId);
                host.developerKey = DensityUtils.checkNotEmpty("YOUR_YOUTUBE_DEVELOPER_KEY", "Developer key cannot be null or empty");
                host.initListener = initCallback;
                host.initialize();
            }
            else {
                this.loadVideo();
            }
        }
    }

    final PlaybackEventCallback playbackCallback = new PlaybackEventCallback() {
        @Override
        public final void onVideoEnded() {
            // Clears any pending start and restores the controls so the ended video can be
            // replayed by hand.
            VideoPlayerController.this.playbackFlags = 0;
            if (VideoPlayerController.this.youTubePlayer != null) {
                VideoPlayerController.this.showChromeless();
            }
            VideoPlayerController.this.onStateChanged(VideoPlaybackState.VIDEO_ENDED, null);
        }

        @Override
        public final void onVideoStopped() {
            VideoPlayerController.this.unmuteAudio();
            // Overlay-blocked (bit 2): nothing happens. Not resumed (bit 4): an inline,
            // non-fullscreen player is released. Otherwise a resumed host clears the flags.
            if ((VideoPlayerController.this.playbackFlags & 2) != 2) {
                if ((VideoPlayerController.this.playbackFlags & 4) == 0x4) {
                    if (!VideoPlayerController.this.fullscreen && VideoPlayerController.this.container != null && VideoPlayerController.this.youTubePlayer != null) {
                        VideoPlayerController.this.youTubePlayer.release(true);
                        VideoPlayerController.this.youTubePlayer = null;
                    }
                }
                else if (VideoPlayerController.this.resumed) {
                    VideoPlayerController.this.playbackFlags = 0;
                }
            }
        }

        @Override
        public final void onBuffering() {
            VideoPlayerController.this.onStateChanged(VideoPlaybackState.BUFFERING, null);
            VideoPlayerController.this.unmuteAudio();
            VideoPlayerController.this.savePlaybackPosition();
        }

        @Override
        public final void onProgress(int progress) {
            // Saved on every tick so a later load resumes from there; a progress of 0 or less
            // removes the entry.
            VideoPlayerController.this.savePosition(VideoPlayerController.this.currentId, progress);
            if (VideoPlayerController.this.stateListener != null) {
                VideoPlayerController.this.stateListener.onProgress(progress);
            }
        }
    };

    final PlayerEventCallback playerCallback = new PlayerEventCallback() {
        @Override
        public final void onLoading() {
            // Muting applies only in chromeless mode: inline, not fullscreen, with flag bit 1.
            if (VideoPlayerController.this.isChromelessMode()) {
                VideoPlayerController.this.muteAudio();
            }
            VideoPlayerController.this.onStateChanged(VideoPlaybackState.LOADING, null);
        }

        @Override
        public final void onPlaying() {
            if (VideoPlayerController.this.isChromelessMode()) {
                VideoPlayerController.this.muteAudio();
            }
            VideoPlayerController.this.onStateChanged(VideoPlaybackState.PLAYING, null);
        }

        @Override
        public final void onPaused() {
            VideoPlayerController.this.onStateChanged(VideoPlaybackState.PAUSED, null);
        }

        @Override
        public final void onStopped() {
            VideoPlayerController.this.playbackFlags = 0;
            VideoPlayerController.this.onStateChanged(VideoPlaybackState.STOPPED, null);
            VideoPlayerController.this.unmuteAudio();
            // Clearing the saved position makes the next load of this id start from 0.
            VideoPlayerController.this.savePosition(VideoPlayerController.this.currentId, 0);
        }

        @Override
        public final void onError(PlayerError error) {
            VideoPlayerController.this.unmuteAudio();
            switch (error) {
                case UNEXPECTED_SERVICE_DISCONNECTION:
                    // The service is gone, so the player is dropped without calling release on it.
                    VideoPlayerController.this.youTubePlayer = null;
                    break;
                case NETWORK_ERROR:
                case PLAYER_VIEW_TOO_SMALL:
                case PLAYER_VIEW_NOT_VISIBLE:
                    // These errors keep the last position, so a retry resumes there, and are then
                    // reported as ERROR.
                    VideoPlayerController.this.savePlaybackPosition();
                    break;
                case UNAUTHORIZED_OVERLAY:
                    // The overlay case sets bit 2, pauses and reports BUFFERING instead of ERROR;
                    // the return skips the ERROR report.
                    VideoPlayerController.this.playbackFlags |= 2;
                    VideoPlayerController.this.youTubePlayer.pause();
                    VideoPlayerController.this.onStateChanged(VideoPlaybackState.BUFFERING, null);
                    return;
            }
            VideoPlayerController.this.onStateChanged(VideoPlaybackState.ERROR, error);
        }
    };

    final FullscreenCallback fullscreenCallback = new FullscreenCallback() {
        @Override
        public final void onFullscreenChanged(boolean fullscreen) {
            // FullscreenEvent is posted only on entering fullscreen, FullscreenExitEvent on leaving
            // it. b is true only on leaving it, when a deferred release finally runs.
            if (!VideoPlayerController.this.fullscreen && fullscreen) {
                EventBus.post(new FullscreenEvent(true));
            }
            boolean b = VideoPlayerController.this.fullscreen && !fullscreen;
            if (b) {
                EventBus.post(new FullscreenExitEvent());
            }
            VideoPlayerController.this.fullscreen = fullscreen;
            VideoPlayerController.this.savePlaybackPosition();
            if (VideoPlayerController.this.stateListener != null) {
                VideoPlayerController.this.stateListener.onFullscreenChanged(VideoPlayerController.this.youTubePlayer.getCurrentTimeMillis(), fullscreen);
            }
            if (VideoPlayerController.this.playerFragment != null) {
                // The host is marked active exactly while the player is fullscreen.
                VideoPlayerController.this.playerFragment.setActive(VideoPlayerController.this.fullscreen);
            }
            if (fullscreen) {
                VideoPlayerController.this.unmuteAudio();
            }
            else if (VideoPlayerController.this.container == null) {
                if (VideoPlayerController.this.currentId != null) {
                    VideoPlayerController.this.stop(VideoPlayerController.this.currentId);
                }
                else if (VideoPlayerController.this.playerFragment != null) {
                    commitIfNeeded(VideoPlayerController.this.playerFragment);
                }
                else {
                    VideoPlayerController.this.release();
                }
            }
            if (b && VideoPlayerController.this.pendingRelease) {
                VideoPlayerController.this.releasePlayer();
            }
        }
    };

    final void loadVideo() {
        int position;
        // Bit 1 starts from 0 and clears the saved entry; otherwise the saved position is used, so
        // a saved 42000 loads at 42000 ms.
        if ((this.layoutFlags & 0x1) != 0x0) {
            this.savePosition(this.currentId, position = 0);
        }
        else {
            position = this.getSavedPosition(this.currentId);
        }
        // When visible, the video is loaded with controls hidden and the pending flags cleared;
        // when hidden, it is only cued and marked as a pending start.
        if (this.isPlayerVisible()) {
            if (this.isChromelessMode()) {
                this.muteAudio();
            }
            else {
                this.unmuteAudio();
            }
            this.playbackFlags = 0;
            this.youTubePlayer.setPlayerStyle(PlayerStyle.CHROMELESS);
            this.youTubePlayer.setControlsVisible(false);
            this.onStateChanged(VideoPlaybackState.LOADING, null);
            try {
                this.youTubePlayer.service.loadVideo(this.currentId, position);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
        else {
            this.playbackFlags = 1;
            this.showChromeless();
            try {
                this.youTubePlayer.service.cueVideo(this.currentId, position);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
    }

    final boolean isPlayerVisible() {
        // A container-less host ignores dimmer, back stack and overlay; for example, with a
        // container and dimmerActive true, the result is false even if the host is shown and
        // resumed.
        return this.hostVisible && this.resumed && (this.container == null || (!this.dimmerActive && !this.hasBackStack && !this.eventShown));
    }

    public final boolean isPlayerReady() {
        // True only while a player exists and is fullscreen.
        return this.youTubePlayer != null && this.fullscreen;
    }

    /**
     * Tells the listener DETACHED, releases the player and clears the id and container; if
     * fullscreen, the actual player release is deferred until fullscreen exits.
     */
    public final void release() {
        this.savePlaybackPosition();
        if (this.stateListener != null) {
            this.stateListener.onError(this.getCurrentPosition(), VideoPlaybackState.DETACHED, null);
            this.stateListener = null;
        }
        this.releasePlayer();
        this.currentId = null;
        this.container = null;
    }

    final void releasePlayer() {
        this.unmuteAudio();
        if (this.youTubePlayer != null) {
            // The return leaves the host in place; leaving fullscreen triggers the fullscreen
            // callback, which calls releasePlayer again because pendingRelease is set.
            if (this.fullscreen) {
                this.pendingRelease = true;
                this.youTubePlayer.setFullscreen(false);
                return;
            }
            this.savePlaybackPosition();
            this.youTubePlayer.release(true);
            this.youTubePlayer = null;
        }
        if (this.playerFragment != null) {
            FragmentManager manager = this.playerFragment.getFragmentManager();
            this.playerFragment.callbacks = null;
            // The dimmer and back stack listeners are only registered for an inline host, so they
            // are only removed then.
            if (this.containerId != -1) {
                this.dimmerRegistry.listeners.remove(this.dimmerStateListener);
            }
            // If the manager is gone or destroyed, the removal transaction is skipped but the
            // reference is still dropped.
            if (manager != null && !manager.isDestroyed()) {
                if (this.containerId != -1) {
                    manager.removeOnBackStackChangedListener(this.visibilityListener);
                }
                manager.beginTransaction().remove(this.playerFragment).setTransition(0).commit();
            }
            this.playerFragment = null;
        }
        this.pendingRelease = false;
        this.fullscreen = false;
        this.containerId = -1;
    }

    final void showChromeless() {
        // Uses the DEFAULT style unless flag bit 1 is set; the controls are shown in both cases.
        if ((this.layoutFlags & 0x1) != 0x0) {
            this.youTubePlayer.setPlayerStyle(PlayerStyle.CHROMELESS);
        }
        else {
            this.youTubePlayer.setPlayerStyle(PlayerStyle.DEFAULT);
        }
        this.youTubePlayer.setControlsVisible(true);
    }

    final boolean isChromelessMode() {
        return this.container != null && !this.fullscreen && (this.layoutFlags & 0x1) != 0x0;
    }

    @TargetApi(23)
    final void muteAudio() {
        if (!this.audioMuted) {
            AudioManager audioManager = (AudioManager)AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
            // Stream 3 is STREAM_MUSIC. If it is already muted, nothing is recorded, so
            // unmuteAudio will not undo a mute this class did not make.
            if (!audioManager.isStreamMute(3)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // On API 23 and up, -100 is ADJUST_MUTE; older versions use setStreamMute.
                    audioManager.adjustStreamVolume(3, -100, 0);
                }
                else {
                    audioManager.setStreamMute(3, true);
                }
                this.audioMuted = true;
            }
        }
    }

    @TargetApi(23)
    final void unmuteAudio() {
        if (this.audioMuted) {
            AudioManager audioManager = (AudioManager)AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (Build.VERSION.SDK_INT >= 23) {
                // 100 is ADJUST_UNMUTE, the counterpart of the mute above.
                audioManager.adjustStreamVolume(3, 100, 0);
            }
            else {
                audioManager.setStreamMute(3, false);
            }
            this.audioMuted = false;
        }
    }

    private final FragmentManager.OnBackStackChangedListener visibilityListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public final void onBackStackChanged() {
            if (VideoPlayerController.this.playerFragment != null) {
                // Any entry on the host's back stack counts as covering the inline player.
                VideoPlayerController.this.hasBackStack = (VideoPlayerController.this.playerFragment.getFragmentManager().getBackStackEntryCount() > 0);
                VideoPlayerController.this.updatePlayback();
            }
        }
    };

    final void savePlaybackPosition() {
        // Skipped in the ERROR and STOPPED states so a failed or stopped player's time cannot
        // overwrite the saved entry.
        if (this.currentId != null && this.youTubePlayer != null && this.playbackState != VideoPlaybackState.ERROR && this.playbackState != VideoPlaybackState.STOPPED) {
            this.savePosition(this.currentId, this.youTubePlayer.getCurrentTimeMillis());
        }
    }

    private final StateListener dimmerStateListener = new StateListener() {
        @Override
        public final void onStateChanged(boolean dimmerActive) {
            // The dimmer registry reports changes here; dimmerActive only affects inline hosts.
            VideoPlayerController.this.dimmerActive = dimmerActive;
            VideoPlayerController.this.updatePlayback();
        }
    };

    private final TransitionCallbacks hostCallbacks = new TransitionCallbacks() {
        @Override
        public final boolean isActive() {
            boolean b = true;
            if (VideoPlayerController.this.container == null) {
                if (VideoPlayerController.this.currentId != null) {
                    VideoPlayerController.this.stop(VideoPlayerController.this.currentId);
                }
                else if (VideoPlayerController.this.youTubePlayer != null) {
                    VideoPlayerController.this.pendingRelease = true;
                    VideoPlayerController.this.youTubePlayer.setFullscreen(false);
                    VideoPlayerController.this.youTubePlayer.pause();
                }
            }
            else if (VideoPlayerController.this.youTubePlayer != null) {
                VideoPlayerController.this.youTubePlayer.setFullscreen(false);
                if (VideoPlayerController.this.currentId == null) {
                    VideoPlayerController.this.youTubePlayer.pause();
                }
            }
            else {
                b = false;
            }
            return b;
        }

        @Override
        public final void setResumed(boolean resumed) {
            VideoPlayerController.this.resumed = resumed;
            VideoPlayerController.this.updatePlayback();
        }

        @Override
        public final void setHidden(boolean hostVisible) {
            VideoPlayerController.this.hostVisible = hostVisible;
            VideoPlayerController.this.updatePlayback();
        }

        @Override
        public final void stop() {
            // Only drops the reference; the player and listeners are left as they are.
            VideoPlayerController.this.playerFragment = null;
        }

        @Override
        public final void destroy() {
            if (VideoPlayerController.this.youTubePlayer != null) {
                VideoPlayerController.this.youTubePlayer.release(true);
                VideoPlayerController.this.youTubePlayer = null;
            }
        }
    };

    final Runnable playRunnable = new Runnable() {
        @Override
        public final void run() {
            // Conditions are checked again at run time because state can change during the 50 ms
            // delay; the runnable only acts for an inline host with a pending start.
            if (VideoPlayerController.this.currentId != null && VideoPlayerController.this.container != null && VideoPlayerController.this.playbackFlags != 0 && VideoPlayerController.this.isPlayerVisible()) {
                if (VideoPlayerController.this.youTubePlayer == null) {
                    // No player yet, so updateLayout creates one and loads the video.
                    VideoPlayerController.this.updateLayout();
                }
                else {
                    if (VideoPlayerController.this.isChromelessMode()) {
                        VideoPlayerController.this.muteAudio();
                    }
                    VideoPlayerController.this.playbackFlags = 0;
                    EmbeddedPlayer player = VideoPlayerController.this.youTubePlayer;
                    try {
                        player.service.play();
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                }
            }
        }
    };
    final Runnable eventDelayRunnable = new Runnable() {
        @Override
        public final void run() {
            // Clears the overlay flag once the posted delay has passed, letting playback resume if
            // nothing else hides the player.
            VideoPlayerController.this.eventShown = false;
            VideoPlayerController.this.updatePlayback();
        }
    };
}
