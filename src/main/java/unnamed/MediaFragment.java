/*
 * Shows a full-screen media player and ties it to the fragment lifecycle. onCreateView builds the
 * video surface, the size adjuster and the controls view. onResume resolves the media type and
 * hands the outcome to PlayerListener, and onReadyChanged attaches the controls as a separate
 * window and starts playback. onPause saves the position and undoes orientation, brightness and
 * listener changes; onDestroyView and onDestroy tear down the controls window, surface, player and
 * audio focus. Back, completion, a controls result and the fallback path all end through
 * handlePlaybackEnd, which reports progress, releases the player and dismisses.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

@SuppressLint("ValidFragment")
public class MediaFragment extends BackAwareFragment implements MediaPlayer.OnCompletionListener, AudioFocusCallback, PlayerReadyListener {
    private static final String TAG = MediaFragment.class.getSimpleName();

    /**
     * Exists from construction, so FragmentBuilder can set the resume position and listeners
     * before the fragment is attached.
     */
    final MediaPlayerController playerController;
    SessionHost sessionHost;
    View rootView;

    /**
     * Receives the position, the duration and the completion flag when playback ends.
     */
    PlaybackProgressListener playbackListener;
    VideoSurfaceController surfaceController;
    private VideoSizeAdjuster videoSizer;

    /**
     * Added to the window manager as its own window; controlsAttached tracks whether it is
     * currently added.
     */
    VideoPlayerView controls;
    private boolean controlsAttached;
    private WindowManager windowManager;

    /**
     * Passed to controls.show; PlayerListener sets it to 3000 for video and 0 for audio.
     */
    int controlsTimeout;

    VolumeController volumeController;
    ScreenBrightnessController brightnessController;

    AudioFocusListener audioFocus;
    /**
     * Set when a full focus loss pauses playback, so the next gain resumes it.
     */
    private boolean resumeAfterFocus;

    /**
     * Any value other than UNLOCKED makes onDestroyView reset the player layout and restore
     * orientation.
     */
    int orientationLock = OrientationLock.UNLOCKED;
    /**
     * Registered on the auto-rotate setting in PlayerListener.onShow and unregistered in onPause.
     */
    final ContentObserver rotationObserver = new RotationObserver(this);

    public MediaFragment(Context context, StreamRequest source) {
        this.playerController = new MediaPlayerController(context, source, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BrowserActivity; any other context throws ClassCastException here.
        final BrowserActivity activity = (BrowserActivity) context;
        this.sessionHost = activity.sessionHost;
        this.playerController.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.volumeController = new VolumeController(getContext());
        this.brightnessController = new ScreenBrightnessController(getActivity().getWindow());
        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // If playback already completed, setCompletionListener calls back at once.
        this.playerController.setCompletionListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(getResources().getLayout(R.layout.media_fragment_layout), container, false);

        final SurfaceView surfaceView = (SurfaceView) rootView.findViewById(R.id.video);
        surfaceController = new VideoSurfaceController(surfaceView, new SurfaceCallback(this));

        videoSizer = new VideoSizeAdjuster(rootView, surfaceController);
        playerController.setVideoSizeListener(videoSizer);

        // Modes are stored as the index mode - 1, matching the write in onDestroyView, and read as
        // an index into ControlsMode.all(); with nothing stored, the default mode's index is used.
        final int controlsMode = AppServices.getSharedPreferences(PrefsKey.SESSION_RESTORE).getInt("CONTROLS_MODE", ControlsMode.DEFAULT - 1);
        controls = new VideoPlayerView(getContext(), ControlsMode.all()[controlsMode]);
        // The controls drive the player's control object, and any result they report ends playback
        // through ControlsCallback.
        controls.player = playerController.player.control;
        controls.callback = new ControlsCallback(this);

        rootView.setOnClickListener(new ControlsClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Installed on every resume and cleared in onPause, so notifyPlayback and notifyFallback
        // reach PlayerListener only while the fragment is resumed.
        playerController.controlsListener = new PlayerListener(this);

        final MediaPlayerController controller = playerController;
        // A type resolved at construction needs no lookup.
        if (controller.mediaType != MediaType.NONE) {
            controller.notifyPlayback();
        } else {
            // Otherwise the MIME type is resolved again and then the download item is tried; with
            // neither, the fallback path runs.
            final MediaType resolvedType = controller.mediaSource.resolveMimeType();
            if (resolvedType != MediaType.NONE) {
                controller.setMediaType(resolvedType);
            } else {
                final DownloadItem dataFile = controller.mediaSource.item;
                if (dataFile == null) {
                    controller.notifyFallback();
                } else {
                    // Wait for the file to report its type, or check right away if it cannot queue the task
                    final PendingRunnable resumeTask = controller.resumeTask;
                    // The pending flag stops a repeated resume from queueing the task twice, and
                    // onPause or release clear it, so a queued run that arrives later does
                    // nothing.
                    if (!resumeTask.pending) {
                        resumeTask.pending = true;
                        if (!dataFile.enqueue(resumeTask)) {
                            // run still sees pending as true, so it resolves the type at once.
                            resumeTask.run();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        playerController.controlsListener = null;
        playerController.resumeTask.pending = false;
        final MediaPlayerWrapper player = playerController.player;
        // Only a playable player has a position to save; restorePosition later starts from
        // resumePosition.
        if (player.canPlay()) {
            player.resumePosition = player.player.getCurrentPosition();
            player.pauseOrStop(true);
        }

        getContext().getContentResolver().unregisterContentObserver(rotationObserver);
        // Restores the orientation saved by PlayerListener.onShow; if none was saved, the current
        // requested orientation is reapplied.
        final int lastOrientation = AppServices.getSharedPreferences(PrefsKey.SESSION_RESTORE).getInt("VIDEO_LAST_ORIENTATION", getActivity().getRequestedOrientation());
        getActivity().setRequestedOrientation(lastOrientation);

        // Hands window brightness back to the system setting.
        brightnessController.setBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
        volumeController.setListener(null);
        brightnessController.setListener(null);
    }

    @Override
    public void onDestroyView() {
        // The controls live in a separate window, not under rootView, so removing the fragment
        // view leaves them on screen unless they are removed here.
        if (controlsAttached) {
            windowManager.removeView(controls);
            controlsAttached = false;
        }

        if (controls.dataFile != null) {
            // A finished download goes to the download handler; an unfinished one is marked
            // discarded and its progress reset before the file is unbound and loading is
            // cancelled.
            if (DownloadState.isCompleted(controls.download)) {
                controls.downloadHandler.onCompleted(controls.dataFile);
            } else {
                controls.dataFile.discarded = true;
                controls.setProgress(0);
            }
            controls.unbindFile();
            controls.loader.cancel();
            controls.download = null;
        }

        if (surfaceController != null) {
            final VideoSurfaceController surface = surfaceController;
            // Hiding the surface and removing the callback stops surface events reaching this
            // fragment, and the null field makes onReadyChanged skip its setup.
            surface.surfaceView.setVisibility(View.GONE);
            surface.holder.removeCallback(surface);
            surfaceController = null;
        }

        releaseVideoSizer();

        if (orientationLock != OrientationLock.UNLOCKED) {
            // Outside landscape tablets the player layout is reset to fill its parent before the
            // lock is cleared and the host restores orientation.
            if (!VideoPlayerView.isLandscapeTablet()) {
                ((FrameLayout) controls.findViewById(R.id.playerLayout)).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            orientationLock = OrientationLock.UNLOCKED;
            sessionHost.restoreOrientation();
        }

        super.onDestroyView();

        // Stored as mode - 1 so onCreateView reads it back as an index.
        AppServices.getSharedPreferences(PrefsKey.SESSION_RESTORE).edit().putInt("CONTROLS_MODE", controls.mode - 1).apply();
    }

    @Override
    public void onDestroy() {
        // Clearing the listener first means the player no longer calls back into this fragment.
        playerController.setCompletionListener(null);
        playerController.release();

        // Focus is abandoned before the listener is dropped; a later requestAudioFocus would
        // create a new one.
        if (audioFocus != null) {
            abandonAudioFocus();
            audioFocus = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // With no activity, onPlayingChanged uses the context given to the controller at
        // construction.
        playerController.activity = null;
        super.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        controls.updateOrientation(newConfig.orientation);

        // The layout is reapplied only once the adjuster knows a video size, with true passed for
        // portrait.
        if (videoSizer != null && videoSizer.hasVideoSize) {
            videoSizer.applyLayout(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected final void onBack(boolean viaButton) {
        handlePlaybackEnd(false);
    }

    /**
     * completed is true only when the call comes from onCompletion.
     */
    final void handlePlaybackEnd(boolean completed) {
        if (controls != null) {
            controls.hideControls();
        }

        if (playbackListener != null) {
            // Position and duration are read before release() resets and releases the player.
            playbackListener.onProgress(playerController.player.getPosition(), playerController.player.player.getDuration(), completed);
        }

        releaseVideoSizer();
        playerController.release();

        dismiss();
    }

    private void releaseVideoSizer() {
        // The null check makes repeated calls from onDestroyView and handlePlaybackEnd harmless,
        // and unhooking stops size events reaching the dropped adjuster.
        if (videoSizer != null) {
            playerController.setVideoSizeListener(null);
            videoSizer = null;
        }
    }

    // True when the system auto-rotate setting is off
    final boolean isRotationLocked() {
        // A missing setting reads as 0, and any value other than 1 counts as locked.
        return Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Skips completion once the fragment is dismissed, so playback is not ended twice.
        if (!dismissed) {
            handlePlaybackEnd(true);
        }
    }

    @Override
    public final void onReadyChanged(boolean isReady) {
        // Acts only when ready and while the surface still exists; onDestroyView clears
        // surfaceController.
        if (isReady && surfaceController != null) {
            final SurfaceView surfaceView = surfaceController.surfaceView;

            rootView.findViewById(R.id.videoProgress).setVisibility(View.GONE);

            // From here on the controls receive buffering events.
            playerController.player.bufferingListener = controls;
            surfaceView.setBackgroundColor(Color.TRANSPARENT);

            // Ends any ducking and starts playback at the saved resume position.
            volumeController.setDucking(false);
            playerController.restorePosition();
            // controlsAttached prevents adding the same view to the window manager twice.
            if (!controlsAttached) {
                // An attached dialog window that takes no focus and, not being touch modal, lets
                // touches outside it reach the windows behind; it fills the screen with a
                // translucent format.
                final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.format = PixelFormat.TRANSLUCENT;
                windowManager.addView(controls, windowParams);

                // On landscape tablets the overlay also lays out under, and hides, the status and
                // navigation bars.
                if (VideoPlayerView.isLandscapeTablet()) {
                    controls.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }

                controlsAttached = true;
            }

            controls.prepare();
            // Enabling and showing the controls is posted to the main thread, so it runs after
            // this callback returns.
            MainThread.post(new ShowControlsRunnable(this));
        }
    }

    @Override
    protected final void onDismiss(FragmentManager action) {
        // Pops the back stack at once instead of queueing the transaction.
        action.popBackStackImmediate();
    }

    final void requestAudioFocus() {
        // The listener is created on first request and reused afterwards.
        if (audioFocus == null) {
            audioFocus = new AudioFocusListener(getContext(), this);
        }
        final AudioFocusListener focus = audioFocus;
        // Asks only when focus is not already held; the state and callback change only when the
        // system grants it.
        if (focus.state != AudioFocusState.GAINED
                && focus.audioManager.requestAudioFocus(focus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focus.state = AudioFocusState.GAINED;
            focus.callback.onFocusStateChanged(focus.state);
        }
    }

    final void abandonAudioFocus() {
        if (audioFocus != null) {
            final AudioFocusListener focus = audioFocus;
            // Abandons with the system every time, but reports LOSS only when the call is granted
            // and focus was not already lost.
            final boolean abandoned = focus.audioManager.abandonAudioFocus(focus) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            if (focus.state != AudioFocusState.LOSS && abandoned) {
                focus.state = AudioFocusState.LOSS;
                focus.callback.onFocusStateChanged(focus.state);
            }
        }
    }

    @Override
    public final void onFocusStateChanged(int state) {
        boolean ducking = true;
        // state is 1-based: GAINED maps to key 1, TRANSIENT_LOSS to 2 and LOSS to 3; any other
        // state reaches default and leaves volume untouched.
        switch (ModeMaps.focusStateMap[state - 1]) {
            case 1:
            case 2:
                // Ducking stays on only for a transient loss; for example TRANSIENT_LOSS gives key
                // 2 and setDucking(true). Both cases resume from resumePosition if a loss had
                // paused playback.
                if (state != AudioFocusState.TRANSIENT_LOSS) {
                    ducking = false;
                }
                if (resumeAfterFocus) {
                    if (playerController.player.canPlay()) {
                        playerController.restorePosition();
                    }
                    resumeAfterFocus = false;
                }
                break;
            case 3:
                // A full loss pauses only if playing and marks playback for resume on the next
                // gain; volume is not ducked.
                if (controls.player.isPlaying()) {
                    playerController.player.pauseOrStop(true);
                    resumeAfterFocus = true;
                }
                ducking = false;
                break;
            default:
                return;
        }
        volumeController.setDucking(ducking);
    }
}
