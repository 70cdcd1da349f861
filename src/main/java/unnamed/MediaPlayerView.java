package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Another version's player view, with only what its PlayerHandler, ControlsHider and
 * DownloadSubscriber use: a controls overlay (play state, seek bar, position) over playerControl's
 * video that showControls shows for a while and hideControls hides, a loading view that
 * ControlsHider shows after a seek until the position moves again, and the played download's
 * failure. Nothing creates one: FullscreenVideoFragment's controls are MediaControlsView.
 */
class MediaPlayerView extends FrameLayout {
    /** Messages: 1 hides the controls, 2 updates the progress each second, 3 polls the loading view. */
    final Handler handler = new PlayerHandler(this);
    final ControlsHider controlsHider = new ControlsHider(this, (byte) 0);
    final View loadingView;
    final View overlayView;
    private final ImageView stateView;
    private final SeekBar seekBar;
    private final TextView positionView;
    MediaController.MediaPlayerControl playerControl;
    /** In ms, as playerControl last reported it. */
    int duration;
    /** True while the user drags the seek bar; progress updates leave it alone meanwhile. */
    boolean dragging;
    boolean controlsShown;
    /** The download whose file plays here, if any; DownloadSubscriber follows its state. */
    DownloadItem downloadItem;

    MediaPlayerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.media_player_view, this, true);
        loadingView = findViewById(R.id.media_player_loading);
        overlayView = findViewById(R.id.media_player_overlay);
        stateView = (ImageView) findViewById(R.id.media_player_state);
        seekBar = (SeekBar) findViewById(R.id.media_player_seek);
        positionView = (TextView) findViewById(R.id.media_player_position);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                // The controls stay while dragging.
                handler.removeMessages(1);
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (playerControl != null && duration > 0) {
                    playerControl.seekTo((int) ((long) duration * bar.getProgress() / bar.getMax()));
                    controlsHider.lastPosition = playerControl.getCurrentPosition();
                    controlsHider.scheduled = true;
                    post(controlsHider);
                }
                showControls(3000);
            }
        });
    }

    /** Shows the controls and keeps their progress current; a timeout above 0 hides them after it (ms). */
    void showControls(int timeout) {
        if (!controlsShown) {
            overlayView.setVisibility(View.VISIBLE);
            controlsShown = true;
            controlsHider.updateVisibility(true);
        }
        if (playerControl != null) {
            updateProgress();
        }
        updateControls();
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
        handler.removeMessages(1);
        if (timeout > 0) {
            handler.sendEmptyMessageDelayed(1, timeout);
        }
    }

    void hideControls() {
        if (controlsShown) {
            handler.removeMessages(2);
            overlayView.setVisibility(View.GONE);
            controlsShown = false;
            // A loading view that a seek asked for shows again once the controls are gone.
            controlsHider.updateVisibility(false);
        }
    }

    /** Shows playerControl's position and duration; returns the position (ms). */
    int updateProgress() {
        int position = playerControl.getCurrentPosition();
        duration = playerControl.getDuration();
        if (!dragging) {
            seekBar.setProgress(duration > 0 ? (int) ((long) seekBar.getMax() * position / duration) : 0);
            seekBar.setSecondaryProgress(seekBar.getMax() * playerControl.getBufferPercentage() / 100);
        }
        positionView.setText(DateUtils.formatElapsedTime(position / 1000) + " / "
                + DateUtils.formatElapsedTime(duration / 1000));
        return position;
    }

    /**
     * Shows downloadItem's state: once it failed no more of the file arrives, so the view stops
     * waiting for it (no loading view) and shows the controls where playback stands.
     */
    static void updateDownloadState(MediaPlayerView view) {
        if (view.downloadItem.playbackFailed) {
            view.controlsHider.setShown(false);
            view.showControls(0);
        }
    }

    /** Shows whether playerControl plays. */
    void updateControls() {
        boolean playing = playerControl != null && playerControl.isPlaying();
        stateView.setImageResource(playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }
}
