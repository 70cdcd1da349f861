/*
 * Shows one media source fullscreen. The fragment holds the video surface and placeholder, and the
 * controls view is added to its own window through WindowManager once the player reports ready.
 * onResume installs a state listener on the playback controller and then resolves the media type,
 * which starts or stops the stream; the start handler fills the controls with title, timeout,
 * rotation state and the volume and brightness controllers. Completion, the close button, back and
 * a stop announcement all end in stopPlayback. onStop pauses and restores orientation, and
 * onDestroyView removes the controls window and saves the controls mode.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.net.URL;

@SuppressLint("ValidFragment")
public class FullscreenVideoFragment extends BackHandlingFragment implements MediaPlayer.OnCompletionListener, ReadyCallback {
    /**
     * Owns the player and is created in the constructor, so the launcher can configure it before
     * the fragment is attached.
     */
    final PlaybackController playback;
    /**
     * The activity's status bar helper, set on attach; its restore is called in onDestroyView when
     * the lock is not UNLOCKED.
     */
    WindowUiController fragmentHost;
    MediaControlsView controls;
    ScreenBrightnessController screenBrightness;
    VolumeController volumeController;
    PositionListener positionListener;
    /**
     * An OrientationLock value; anything other than UNLOCKED is undone in onDestroyView.
     */
    int controlsMode;
    /**
     * Passed to controls.show: 3000 for video types, 0 for audio, chosen when playback starts.
     */
    int controlsTimeout;
    private static final String TAG = FullscreenVideoFragment.class.getSimpleName();
    View rootView;
    private VideoSizeAdjuster sizeAdjuster;
    SurfaceCallback surfaceHelper;
    private WindowManager windowManager;
    /**
     * True while the controls view is in the window manager; it keeps the view from being added
     * twice or removed when absent.
     */
    private boolean windowAttached;
    /**
     * Follows the system auto-rotate setting: when it is off the current orientation is pinned and
     * the controls show locked, otherwise the sensor decides. The observer has no handler, so its
     * UI work is posted to the activity's UI thread; it is registered when playback starts and
     * unregistered in onStop.
     */
    final ContentObserver rotationObserver = new ContentObserver(null) {
        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (FullscreenVideoFragment.this.isAutoRotateOff()) {
                        if (FullscreenVideoFragment.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            FullscreenVideoFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            FullscreenVideoFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        FullscreenVideoFragment.this.controls.onRotationLocked();
                    } else {
                        FullscreenVideoFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        FullscreenVideoFragment.this.controls.onRotationUnlocked();
                    }
                }
            });
        }
    };

    /**
     * Starts UNLOCKED; the fragment is the player's ready callback.
     */
    public FullscreenVideoFragment(Context context, MediaSource source) {
        controlsMode = OrientationLock.UNLOCKED;
        playback = new PlaybackController(context, source, this);
    }

    private void releasePlayback() {
        // Clears the size listener only when one was installed, so a second call does nothing.
        if (sizeAdjuster != null) {
            playback.setOnVideoSizeChangedListener(null);
            sizeAdjuster = null;
        }
    }

    final boolean isAutoRotateOff() {
        // A missing setting reads as 0, so auto-rotate counts as off unless the value is exactly
        // 1.
        return Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) != 1;
    }

    /**
     * Hides the controls, reports the current position with the completed flag, detaches the size
     * listener, releases the player and dismisses the fragment. The position is read before
     * release, because release resets the player.
     */
    private void stopPlayback(boolean completed) {
        if (controls != null) {
            controls.hide();
        }
        if (positionListener != null) {
            positionListener.onPositionChanged(playback.player.player.getCurrentPosition(), completed);
        }
        releasePlayback();
        playback.release();
        dismissFragment();
    }

    @Override
    public final void onDestroyView() {
        // The controls sit in their own window, which the platform keeps until it is removed
        // explicitly.
        if (windowAttached) {
            windowManager.removeView(controls);
            windowAttached = false;
        }
        MediaControlsView controls = this.controls;
        // A bound item is finished through the loader while its load task runs, or else marked
        // dismissed with its position set to 0; either way it is unbound and its observer
        // unregistered.
        if (controls.item != null) {
            if (Tasks.isRunning(controls.loadTask)) {
                controls.itemLoader.finish(controls.item);
            } else {
                controls.item.dismissed = true;
                controls.updatePosition(0);
            }
            controls.unbindItem();
            controls.itemObserver.unregister();
            controls.loadTask = null;
        }
        // Hiding the surface and removing the callback stop later surface events from reaching the
        // player released below.
        if (surfaceHelper != null) {
            SurfaceCallback surface = surfaceHelper;
            surface.surfaceView.setVisibility(View.GONE);
            surface.holder.removeCallback(surface);
            surfaceHelper = null;
        }
        releasePlayback();
        // Any lock other than UNLOCKED is undone: without immersive support the controls container
        // gets full-size params again, and the host's restore is called.
        if (controlsMode != OrientationLock.UNLOCKED) {
            if (!MediaControlsView.supportsImmersive()) {
                ((FrameLayout) this.controls.findViewById(R.id.controls_container)).setLayoutParams(
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            controlsMode = OrientationLock.UNLOCKED;
            fragmentHost.restore();
        }
        super.onDestroyView();
        // Saves the controls mode minus one, the index that onCreateView reads back through
        // ControlsMode.values().
        AppContext.getPreferences(PreferenceCategory.SESSION_RESTORE).edit().putInt("CONTROLS_MODE", this.controls.controlsMode - 1).apply();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(getResources().getLayout(R.layout.fragment_video), container, false);
        // A created surface becomes the display unless the player is released or its surface is
        // locked; a destroyed surface detaches the display unless the player is released.
        surfaceHelper = new SurfaceCallback((SurfaceView) rootView.findViewById(R.id.videoContent), new ResultCallback<Boolean>() {
            @Override
            public final void onResult(Boolean surfaceReady) {
                if (surfaceReady) {
                    SurfaceHolder holder = surfaceHelper.holder;
                    AudioPlayer player = playback.player;
                    if (player.state != PlayerState.RELEASED && !player.surfaceLocked) {
                        player.player.setDisplay(holder);
                        player.setSurfaceReady(true);
                    }
                } else {
                    AudioPlayer player = playback.player;
                    if (player.state != PlayerState.RELEASED) {
                        player.player.setDisplay(null);
                        player.setSurfaceReady(false);
                    }
                }
            }
        });
        sizeAdjuster = new VideoSizeAdjuster(rootView, surfaceHelper);
        playback.setOnVideoSizeChangedListener(sizeAdjuster);
        // Restores the saved controls mode by index, defaulting to DEFAULT - 1 when nothing is
        // stored.
        int savedMode = ControlsMode.values()[AppContext.getPreferences(PreferenceCategory.SESSION_RESTORE).getInt("CONTROLS_MODE", ControlsMode.DEFAULT - 1)];
        controls = new MediaControlsView(getContext(), savedMode);
        controls.playerControls = playback.player.controls;
        // The close button posts a true fullscreen event and ends playback as not completed.
        controls.closeCallback = new ResultCallback<Boolean>() {
            @Override
            public final void onResult(Boolean value) {
                EventBus.post(new FullscreenEvent(true));
                stopPlayback(false);
            }
        };
        rootView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                if (controls.controlsVisible) {
                    controls.hide();
                } else {
                    controls.show(controlsTimeout);
                }
            }
        });
        return rootView;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BrowserActivity; any other context throws ClassCastException here.
        BrowserActivity browserActivity = (BrowserActivity) context;
        this.fragmentHost = browserActivity.statusBarHelper;
        playback.activity = browserActivity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        volumeController = new VolumeController(getContext());
        screenBrightness = new ScreenBrightnessController(getActivity().getWindow());
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // May call onCompletion at once if the track has already completed.
        playback.setOnCompletionListener(this);
    }

    @Override
    protected final void commitTransaction(FragmentManager backStack) {
        backStack.popBackStack();
    }

    @Override
    public final void onReadyChanged(boolean visible) {
        // Acts only on becoming ready while the surface exists: hides the placeholder, routes
        // buffering updates to the controls, clears the surface background, plays from the last
        // position and adds the controls window once.
        if (visible && surfaceHelper != null) {
            SurfaceView surfaceView = surfaceHelper.surfaceView;
            rootView.findViewById(R.id.video_placeholder).setVisibility(View.GONE);
            playback.player.bufferingListener = controls;
            surfaceView.setBackgroundColor(0x00000000);
            playback.player.playFrom(playback.player.lastPosition);
            if (!windowAttached) {
                // A full-size translucent panel attached to the activity's window; devices with
                // immersive support also get fullscreen system UI flags.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, 40);
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.format = PixelFormat.TRANSLUCENT;
                windowManager.addView(controls, layoutParams);
                if (MediaControlsView.supportsImmersive()) {
                    controls.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                windowAttached = true;
            }
            controls.onAttached();
            // Enabling and showing the controls is posted to the main thread, so it runs after the
            // window addition above.
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    controls.setEnabled(true);
                    controls.show(controlsTimeout);
                }
            });
        }
    }

    @Override
    public final void dismissOnBack(boolean fromBackPressed) {
        // Back posts a false fullscreen event and ends playback as not completed.
        EventBus.post(new FullscreenEvent(false));
        stopPlayback(false);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Skipped once back has been requested; otherwise playback ends with completed set to
        // true.
        if (!backRequested) {
            stopPlayback(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controls.onOrientationChanged(newConfig.orientation);
        // Relayout waits until a video size has been received.
        if (sizeAdjuster != null && sizeAdjuster.ready) {
            sizeAdjuster.updateLayout(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The listener is replaced on each resume and cleared in onStop, so announcements only
        // reach a started fragment.
        playback.listener = new PlaybackStateListener() {
            @Override
            public final void onPlaybackStopped() {
                // A stop announcement ends the session and shows the not-playing toast for the
                // media type.
                if (!backRequested) {
                    stopPlayback(false);
                    playback.onPlayingChanged(false);
                }
            }

            @Override
            public final void onPlaybackStarted() {
                if (!backRequested) {
                    // Saves the orientation requested before playback so onStop can restore it.
                    AppContext.getPreferences(PreferenceCategory.SESSION_RESTORE).edit().putInt("VIDEO_LAST_ORIENTATION", getActivity().getRequestedOrientation()).apply();
                    FullscreenVideoFragment.this.getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                            true, FullscreenVideoFragment.this.rotationObserver);
                    DownloadItem item = playback.source.item;
                    // A download item is bound to the controls. Otherwise the title is the last
                    // path segment without its extension, falling back to the host: /v/clip.mp4
                    // gives clip, while /v/ and /v/.mp4 leave start equal to end and use the host.
                    if (item != null) {
                        controls.item = item;
                        controls.bindItem();
                    } else {
                        URL url = StringUtils.toUrl(playback.source.getUrl());
                        if (url != null) {
                            String path = url.getPath();
                            boolean titleSet = false;
                            if (!TextUtils.isEmpty(path)) {
                                // Title is the file name without its extension.
                                int start = path.lastIndexOf('/') + 1;
                                int end = path.lastIndexOf('.');
                                if (end < start) {
                                    end = path.length();
                                }
                                if (start < end) {
                                    ((TextView) controls.findViewById(R.id.tv_media_title)).setText(path.substring(start, end));
                                    titleSet = true;
                                }
                            }
                            if (!titleSet) {
                                String host = url.getHost();
                                if (!TextUtils.isEmpty(host)) {
                                    ((TextView) controls.findViewById(R.id.tv_media_title)).setText(host);
                                }
                            }
                        }
                    }
                    // Video types hide the artwork and use 3000; audio shows the artwork and uses
                    // 0; any other type keeps the previous timeout.
                    if (playback.mediaType == AddressInfo.VIDEO || playback.mediaType == AddressInfo.VIDEO_STREAM) {
                        rootView.findViewById(R.id.img_background).setVisibility(View.GONE);
                        controlsTimeout = 3000;
                    } else if (playback.isAudio()) {
                        View imgBackground = rootView.findViewById(R.id.img_background);
                        imgBackground.setVisibility(View.VISIBLE);
                        controlsTimeout = 0;
                        controls.artworkView = imgBackground;
                    }
                    controls.show(controlsTimeout);
                    // The controls start in the rotation state that matches the current
                    // auto-rotate setting.
                    if (isAutoRotateOff()) {
                        controls.onRotationLocked();
                    } else {
                        controls.onOrientationChanged(getResources().getConfiguration().orientation);
                        controls.onRotationUnlocked();
                    }
                    controls.brightnessController = screenBrightness;
                    controls.volumeController = volumeController;
                    // Setting the volume listener also registers the volume settings observer.
                    controls.bindControllers();
                    volumeController.setVolumeListener(controls);
                    screenBrightness.setListener(controls);
                }
            }
        };
        // A known type starts the stream at once. Otherwise the type is resolved from the source
        // again; if it is still unknown, a URL-only source stops, while a download item asks to
        // save its URL, but only when no resume is pending, and runs the resume task directly if
        // the request is refused.
        if (playback.mediaType != AddressInfo.NONE) {
            playback.startStream();
        } else {
            AddressInfo mediaType = playback.source.getMediaType();
            if (mediaType != AddressInfo.NONE) {
                playback.setMediaType(mediaType);
            } else {
                DownloadItem item = playback.source.item;
                if (item == null) {
                    playback.pauseStream();
                } else {
                    ResumeTask resumeTask = playback.resumeTask;
                    if (!resumeTask.pending) {
                        resumeTask.pending = true;
                        if (!item.requestSaveUrl(resumeTask)) {
                            resumeTask.run();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDetach() {
        playback.activity = null;
        super.onDetach();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Dropping the listener and the pending resume keeps late results from acting on a stopped
        // fragment.
        playback.listener = null;
        playback.resumeTask.pending = false;
        AudioPlayer player = playback.player;
        // The position is saved before pausing so the next ready callback resumes from it.
        if (player.isPlayingState()) {
            player.lastPosition = player.player.getCurrentPosition();
            player.stopOrPause(true);
        }
        getContext().getContentResolver().unregisterContentObserver(rotationObserver);
        // Restores the orientation saved at playback start, defaulting to the current request.
        int restoredOrientation = AppContext.getPreferences(PreferenceCategory.SESSION_RESTORE).getInt("VIDEO_LAST_ORIENTATION", getActivity().getRequestedOrientation());
        getActivity().setRequestedOrientation(restoredOrientation);
        screenBrightness.setBrightness(-1.0f);
        // Clearing the volume listener also unregisters its settings observer.
        volumeController.setVolumeListener(null);
        screenBrightness.setListener(null);
    }

    @Override
    public final void onDestroy() {
        // Cleared first so the released player no longer calls back into this fragment.
        playback.setOnCompletionListener(null);
        playback.release();
        super.onDestroy();
    }
}
