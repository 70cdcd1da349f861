/*
 * A gallery page for a still image. bindView shows the content, hides the placeholder and starts
 * loading the url; the load's show event marks the page completed, its hide event shows the
 * placeholder, which doubles as a retry button. Taps on the image go through ImageTapDetector to
 * toggle the controls, and reset drops all view references, so createView must run before bindView
 * again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.opera.android.custom_views.AsyncImageView;

final class ImageItem extends ItemView {
    AsyncImageView image;
    private View contentView;
    private View placeholder;
    /**
     * Tap detector on the image; also hidden in onFinish and reset with the page.
     */
    private ImageTapDetector imageLoader;

    final class ReloadClickListener implements OnClickListener {
        final ImageItem item;
        ReloadClickListener(final ImageItem item) {
            this.item = item;
        }

        @Override
        public final void onClick(View view) {
            // Re-running bindView hides the placeholder and starts the load again.
            this.item.bindView();
        }
    }

    final class ImageTapHandler implements ImageTapListener {
        final ImageItem item;
        ImageTapHandler(final ImageItem item) {
            this.item = item;
        }

        @Override
        public final void onTap() {
            this.item.listener.toggleControls();
        }
    }

    /** The image's load result: shown (loaded) marks the page completed, hidden (failed) offers the retry placeholder. */
    final class ImageLoadHandler implements ShowHideListener {
        final ImageItem item;
        ImageLoadHandler(final ImageItem item) {
            this.item = item;
        }

        @Override
        public final void onHide() {
            // The listener unhooks itself first, so each load reports one outcome.
            this.item.image.showHideListener = null;
            this.item.onCompleted();
        }

        @Override
        public final void onShow() {
            this.item.image.showHideListener = null;
            this.item.markCompleted();
        }
    }

    ImageItem(PageHost pageHost, ControlsToggler controlsToggler, GalleryImage galleryImage) {
        super(pageHost, controlsToggler, galleryImage);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View createView = super.createView(layoutInflater, viewGroup);
        this.contentView = createView.findViewById(R.id.content_view);
        this.placeholder = createView.findViewById(R.id.progress_bar);
        this.placeholder.setOnClickListener(new ReloadClickListener(this));
        this.image = (AsyncImageView) createView.findViewById(R.id.ready_item_image);
        this.imageLoader = new ImageTapDetector(this.image);
        this.imageLoader.tapListener = new ImageTapHandler(this);
        // Must follow the lookups above, since bindView uses all three views.
        bindView();
        return createView;
    }

    @Override
    public final void reset() {
        this.image.clear();
        this.imageLoader.reset();
        this.contentView = null;
        this.placeholder = null;
        this.imageLoader = null;
        this.image = null;
        // super clears completed, so a recreated page must load again before it can be shared.
        super.reset();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.item_gallery_image;
    }

    @Override
    protected final void bindView() {
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.contentView.setVisibility(0);
        this.placeholder.setVisibility(8);
        this.image.showHideListener = new ImageLoadHandler(this);
        this.image.load(getUrl());
    }

    @Override
    protected final void onCompleted() {
        this.placeholder.setVisibility(0);
        super.onCompleted();
    }

    /**
     * Reached from both markCompleted and onCompleted, so it runs once per load whatever the
     * outcome.
     */
    @Override
    protected final void onFinish() {
        this.contentView.setVisibility(8);
        this.imageLoader.hide();
        super.onFinish();
    }
}
