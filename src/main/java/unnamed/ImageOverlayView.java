/*
 * Shows a screen-sized image on a black background over the player. Image show and hide events on
 * the player's bus toggle its visibility, and the player's layout changes copy the player's bounds
 * onto this overlay. The inner ImageView is added as a child only on the first layout change whose
 * bounds differ from the current params. An image can therefore finish loading before it is on
 * screen.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ImageOverlayView extends OverlayView implements View.OnLayoutChangeListener {
	private final ImageView imageView;
	/**
	 * Bumped by every setImageUrl call. A load's callback applies its bitmap only if its captured
	 * value still matches, so a slow earlier load cannot overwrite a later one.
	 */
	private int loadGeneration;

    private final PlayerBusListener<ImageHideEvent> hideListener = new PlayerBusListener<ImageHideEvent>() {
        @Override
        public void onEvent(PlayerEvent event) {
            setVisibility(View.GONE);
        }

        @Override
        public Class<ImageHideEvent> getEventType() {
            return ImageHideEvent.class;
        }
    };

    private final PlayerBusListener<ImageShowEvent> showListener = new PlayerBusListener<ImageShowEvent>() {
        @Override
        public void onEvent(PlayerEvent event) {
            setVisibility(View.VISIBLE);
        }

        @Override
        public Class<ImageShowEvent> getEventType() {
            return ImageShowEvent.class;
        }
    };

    @Override
    protected final void attachToPlayer(VideoPlayerView player) {
        player.eventBus.subscribe(hideListener);
        player.eventBus.subscribe(showListener);
        // Follows the player's bounds so this overlay keeps covering it.
        player.addOnLayoutChangeListener(this);
        super.attachToPlayer(player);
    }

	public ImageOverlayView(Context context) {
		super(context);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBackgroundColor(Color.BLACK);
	}

	public final void setImageUrl(String imageUrl) {
		// A null url hides the overlay. Each non-null url starts a fresh ImageLoader load into the same
		// ImageView; only the most recent load may set the bitmap.
		final int generation = ++loadGeneration;
		if (imageUrl == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			// Requests a bitmap sized to the whole display, not to this view.
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			ImageLoader.loadSized(getContext(), imageUrl, metrics.widthPixels, metrics.heightPixels, 0, new BitmapCallback() {
				@Override
				public void onBitmapReady(Bitmap bitmap, boolean fromCache) {
					if (generation == loadGeneration) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}

	@Override
	public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// The cast throws ClassCastException unless this view's layout params are RelativeLayout
		// params.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		int height = bottom - top;
		int width = right - left;
		// setLayoutParams requests a new layout, so unchanged bounds are skipped. For example, a
		// player at left 0, top 100, right 1080, bottom 708 gives params of 1080 by 608 with a top
		// margin of 100.
		if ((layoutParams.height != height) ||
				(layoutParams.width != width) ||
				(layoutParams.topMargin != top) ||
				(layoutParams.leftMargin != left)) {
			layoutParams = new RelativeLayout.LayoutParams(width, height);
			layoutParams.topMargin = top;
			layoutParams.leftMargin = left;
			// The image gets the player's size with no margins of its own, so it fills this
			// overlay.
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			if (imageView.getParent() == null) {
				addView(imageView);
			}
			setLayoutParams(layoutParams);
		}
	}
}
