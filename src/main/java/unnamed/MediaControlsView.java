package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * The full-screen player's controls (FullscreenVideoFragment): a window of its own over the video with the
 * title, close and play/pause buttons, the playback position, a buffering spinner and the level last set by the volume or
 * brightness controller. show(timeout) hides them again after timeout ms (0 keeps them).
 */
final class MediaControlsView extends android.widget.FrameLayout
        implements BufferingListener, VolumeListener, BrightnessListener {
    /** Saved by the fragment as controlsMode - 1 under "CONTROLS_MODE". */
    final int controlsMode;
    MediaControls playerControls;
    ResultCallback<Boolean> closeCallback;
    boolean controlsVisible;
    /** The audio artwork behind the controls; dimmed while the controls show. */
    View artworkView;
    ScreenBrightnessController brightnessController;
    VolumeController volumeController;
    /** The downloaded file being played, if any; its name is the title. */
    DownloadItem item;
    /** A load started for the item, if any: closing while it runs hands the item to itemLoader. */
    AsyncTask<?, ?, ?> loadTask;
    ItemHandler itemLoader;
    /** Follows the item's download state from bindItem until the player closes (unregister). */
    ItemObserver itemObserver;
    int orientation = Configuration.ORIENTATION_UNDEFINED;
    boolean rotationLocked;
    private final View container;
    private final ImageButton playPause;
    private final TextView level;
    private final TextView position;
    private final Runnable hider = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    MediaControlsView(Context context, int controlsMode) {
        super(context);
        this.controlsMode = controlsMode;
        LayoutInflater.from(context).inflate(R.layout.media_controls, this, true);
        container = findViewById(R.id.controls_container);
        playPause = (ImageButton) findViewById(R.id.media_play_pause);
        level = (TextView) findViewById(R.id.media_level);
        position = (TextView) findViewById(R.id.media_position);
        findViewById(R.id.media_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeCallback != null) {
                    closeCallback.onResult(true);
                }
            }
        });
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerControls == null) {
                    return;
                }
                if (playerControls.isPlaying()) {
                    playerControls.pause();
                } else {
                    playerControls.start();
                }
                updatePlayPause();
            }
        });
        setEnabled(false);
    }

    /** The immersive system-UI flags exist from KitKat on. */
    static boolean supportsImmersive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    void show(int timeout) {
        removeCallbacks(hider);
        controlsVisible = true;
        container.setVisibility(View.VISIBLE);
        if (artworkView != null) {
            artworkView.setAlpha(0.5f);
        }
        updatePlayPause();
        if (playerControls != null) {
            updatePosition(playerControls.getCurrentPosition());
        }
        if (timeout > 0) {
            postDelayed(hider, timeout);
        }
    }

    void hide() {
        removeCallbacks(hider);
        controlsVisible = false;
        container.setVisibility(View.GONE);
        if (artworkView != null) {
            artworkView.setAlpha(1f);
        }
    }

    /** Added to the window: the play/pause button follows the player again. */
    void onAttached() {
        updatePlayPause();
    }

    void onOrientationChanged(int orientation) {
        this.orientation = orientation;
    }

    void onRotationLocked() {
        rotationLocked = true;
    }

    void onRotationUnlocked() {
        rotationLocked = false;
    }

    void bindItem() {
        ((TextView) findViewById(R.id.tv_media_title)).setText(item.getTitle());
        if (itemObserver == null) {
            itemObserver = new ItemObserver();
        }
    }

    void unbindItem() {
        item = null;
    }

    /** Shows the controllers' current levels. */
    void bindControllers() {
        if (volumeController != null) {
            level.setText(String.valueOf(volumeController.getVolume()));
        }
    }

    /** Shows the playback position, in ms, as elapsed time. */
    void updatePosition(int positionMs) {
        position.setText(DateUtils.formatElapsedTime(positionMs / 1000));
    }

    private void updatePlayPause() {
        boolean playing = playerControls != null && playerControls.isPlaying();
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void onBufferingChanged(boolean buffering) {
        findViewById(R.id.media_buffering).setVisibility(buffering ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVolumeChanged(int value) {
        level.setText(String.valueOf(value));
    }

    @Override
    public void onBrightnessChanged(float f) {
        level.setText(Math.round(f * 100) + "%");
    }

    /** Takes an item whose load still runs when the player closes. */
    interface ItemHandler {
        void finish(DownloadItem item);
    }

    /** Re-shows the title when the item's download changes state (its file name may change). */
    final class ItemObserver {
        ItemObserver() {
            EventBus.register(this);
        }

        @Subscribe
        public void onStateChanged(StateEvent event) {
            if (item != null && event.download == item) {
                ((TextView) findViewById(R.id.tv_media_title)).setText(item.getTitle());
            }
        }

        void unregister() {
            EventBus.unregister(this);
            itemObserver = null;
        }
    }
}
