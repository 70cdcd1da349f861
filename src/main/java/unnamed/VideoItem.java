package unnamed;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.opera.android.LoadingView;
import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.startpage.imagegallery.VideoView;

import java.io.File;

/**
 * A gallery page that shows a video player.
 */
final class VideoItem extends ItemView {
    /**
     * Creates the player once the texture surface exists and releases it when that surface is
     * destroyed.
     */
    private final TextureView.SurfaceTextureListener surfaceListener =
            new VideoSurfaceListener(this);

    private final FileCallback loadCallback = new VideoLoadCallback(this);

    /**
     * Package-visible because the surface listener and load callback attach it to each player they
     * create.
     */
    final VideoFragmentPlayerListener playerListener = new VideoFragmentPlayerListener(this);

    private boolean autoLoad;

    /**
     * Creates a video page for the given gallery item.
     * @param wrapper the item to display
     * @param toggler the listener for change to control panel visibility
     * @param autoLoad whether loading starts as soon as the view is created
     */
    VideoItem(final PageHost host, final ControlsToggler toggler,
            final GalleryImage wrapper, final boolean autoLoad) {
        super(host, toggler, wrapper);
        this.autoLoad = autoLoad;
    }

    private View view;
    private AsyncImageView thumbnail;

    VideoView videoView;

    /**
     * Holds a VideoState value. It goes through setState everywhere except reset and surface
     * destruction, which assign it directly.
     */
    int state;
    MediaPlayer player;
    boolean visible;
    Surface surface;
    private LoadingView loadingView;
    private IconPresenter loadingModel;

    /**
     * Pausing affects only a video in PLAYING. Resuming restarts from PAUSED or PREPARING. Nothing
     * happens while no player exists.
     */
    private void updatePlayback(final boolean paused) {
        if (player != null) {
            if (paused) {
                if (state == VideoState.PLAYING) {
                    setState(VideoState.PAUSED);
                    player.pause();
                }
            } else {
                // Note that when we start playing, the thumbnail will still be visible. Only once
                // the player actually starts rendering frames that will be hidden, then we change
                // our state to VideoState.PLAYING.
                if (state == VideoState.PAUSED || state == VideoState.PREPARING) {
                    startPlayback();
                }
            }
        }
    }

    /**
     * Starts loading the video and displays the progress to the user.
     */
    final void startLoading() {
        // LOADING disables the retry button and shows progress before any result can arrive,
        // including a synchronous one from the cache.
        setState(VideoState.LOADING);
        final FileCache cache = FileCache.getInstance();
        final String url = getUrl();
        final FileCallback cb = loadCallback;
        // The disk cache opens on its first use (Utils.getCache), so whether there is one is
        // known at once; no request waits in cache.pending for FileCache.notifier.
        if (Utils.getCache(true) == null) {
            cb.onError();
        } else {
            // A cached file skips the request queue and reports success synchronously.
            final File file = FileCache.getCachedFile(url);
            if (file != null) {
                cb.onLoaded(file);
            } else {
                AppContext.getRequestQueue().submit(new CacheDownloadRequest(cache, url, cb));
            }
        }
    }

    /**
     * Playback does not start here. It waits for both a surface and a prepared player.
     */
    final void showVideo() {
        markCompleted();
        setState(VideoState.PREPARING);
    }

    @Override
    public final View createView(final LayoutInflater inflater, final ViewGroup container) {
        view = super.createView(inflater, container);
        videoView = view.findViewById(R.id.video_content);
        videoView.setSurfaceTextureListener(surfaceListener);

        loadingModel = new IconPresenter();
        final IconPresenter model = loadingModel;
        final Drawable drawable =
                ContextCompat.getDrawable(view.getContext(), R.drawable.av_refresh_dark);
        model.placeholderDrawable = drawable;
        loadingView = view.findViewById(R.id.image_progress);
        loadingView.setHandler(loadingModel);
        loadingView.setOnClickListener(new RetryClickListener(this));

        thumbnail = view.findViewById(R.id.thumbnail_view);
        thumbnail.setImageUrl(item.thumbnailUrl.toString());

        // An already cached video goes straight to PREPARING. Otherwise the page waits in IDLE
        // unless autoLoad starts the download.
        if (FileCache.getInstance().getCachedFile(getUrl()) != null) {
            showVideo();
        } else {
            setState(VideoState.IDLE);
            if (autoLoad) {
                startLoading();
            }
        }

        return view;
    }

    @Override
    public final void reset() {
        super.reset();
        // Assigned directly instead of through setState, so the loading view and thumbnail keep
        // their current look.
        this.state = 0;
    }

    /**
     * Repeating the current state does nothing. Only IDLE enables the loading view as a retry
     * button, and the thumbnail hides only in PLAYING.
     */
    final void setState(final int newState) {
        if (state != newState) {
            loadingView.setEnabled(newState == VideoState.IDLE);
            if (newState == VideoState.IDLE) {
                loadingView.setEnabled(true);
                loadingModel.refresh();
            } else if (newState == VideoState.LOADING) {
                loadingView.setEnabled(false);
                loadingView.show(false);
            } else if (newState == VideoState.PLAYING) {
                loadingView.hide(true, true);
            }
            thumbnail.setVisibility(newState == VideoState.PLAYING ? View.GONE : View.VISIBLE);
            state = newState;
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.gallery_item_video;
    }

    @Override
    protected final void bindView() {
    }

    @Override
    public final void onSelected() {
        visible = true;
        updatePlayback(false);
    }

    @Override
    public final void onDeselected() {
        visible = false;
        updatePlayback(true);
    }

    @Override
    public final String getUrl() {
        return item.videoUrl.toString();
    }

    /**
     * The player is released before returning to IDLE, so a retry always builds a fresh one.
     */
    final void showError() {
        Toast.makeText(view.getContext(), R.string.video_decode_error, Toast.LENGTH_SHORT).show();
        releasePlayer();
        setState(VideoState.IDLE);
    }

    /**
     * Both fields are nulled after release, so a second call does nothing.
     */
    final void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Starts playing video. The player has to exist before calling this method.
     */
    final void startPlayback() {
        // The info listener is attached before start so the first rendered frame switches the
        // state to PLAYING.
        player.setOnInfoListener(new VideoInfoListener(this));
        player.start();
    }
}
