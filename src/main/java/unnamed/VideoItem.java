package unnamed;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Gallery page for one video: plays videoUrl in a VideoView with the platform's play/pause
 * controls. With autoplay it starts as soon as it is ready; leaving the page pauses it.
 */
final class VideoItem extends ItemView {
    private final boolean autoplay;
    private VideoView video;
    private View placeholder;

    VideoItem(PageHost pageHost, ControlsToggler controlsToggler, GalleryImage galleryImage, boolean autoplay) {
        super(pageHost, controlsToggler, galleryImage);
        this.autoplay = autoplay;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = super.createView(layoutInflater, viewGroup);
        placeholder = view.findViewById(R.id.progress_bar);
        // Tapping the placeholder after a failed load tries again.
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindView();
            }
        });
        video = (VideoView) view.findViewById(R.id.gallery_video);
        MediaController controls = new MediaController(view.getContext());
        controls.setAnchorView(video);
        video.setMediaController(controls);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (autoplay) {
                    video.start();
                }
                markCompleted();
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                placeholder.setVisibility(View.VISIBLE);
                onCompleted();
                return true;
            }
        });
        // Each start of playback is counted (the first rendered frame).
        video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    EventBus2.post(new GalleryPlayEvent());
                }
                return false;
            }
        });
        bindView();
        return view;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.item_gallery_video;
    }

    @Override
    protected final void bindView() {
        placeholder.setVisibility(View.GONE);
        video.setVideoURI(item.videoUrl);
    }

    @Override
    public final String getUrl() {
        return item.videoUrl.toString();
    }

    @Override
    public final void onDeselected() {
        if (video != null && video.isPlaying()) {
            video.pause();
        }
    }

    @Override
    public final void reset() {
        video.stopPlayback();
        video = null;
        placeholder = null;
        super.reset();
    }
}
