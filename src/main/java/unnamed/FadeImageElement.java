/*
 * Draws one drawable centered in its measured box, optionally fading it in. The TextProvider
 * constructor shows a placeholder, and on the first nonzero measure it asks the provider for a
 * string for the measured width and queues a load. BitmapLoadCallback later replaces the drawable
 * and may start a fade. The id constructor shows a fixed resource, shrunk to at most its intrinsic
 * size. onAttach and onDetach set the value passed along with the load request.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;

public final class FadeImageElement extends BaseLayoutElement
{
	/**
	 * Built with id 0, so it has no drawable and always measures to 0x0.
	 */
	@SuppressLint("StaticFieldLeak")
	public static final FadeImageElement EMPTY = new FadeImageElement(EMPTY_CONTEXT, 0);

	private final BitmapLoadCallback loader;
	private final boolean placeholder;

	Drawable drawable;
	FadeAnimation fadeAnimation;
	int offsetY;
	int offsetX;

	FadeImageElement(Context context, TextProvider textProvider)
	{
		super(context);
		loader = new BitmapLoadCallback(this, context, textProvider);
		placeholder = false;
		drawable = ResourceUtils.getDrawable(this.context, R.drawable.jp_empty_image_placeholder);
	}

	public FadeImageElement(Context context, int id)
	{
		super(context);
		loader = null;
		drawable = (id != 0 ? ResourceUtils.getDrawable(context, id) : null);
		placeholder = true;
	}

	@Override
	protected final boolean isEmpty()
	{
		return this == EMPTY;
	}

	@Override
	protected final void onMeasure(int width, int height)
	{
		// No drawable or a zero dimension collapses the element to 0x0, which makes
		// CardContentLayout skip the image spacing.
		if (drawable != null && height != 0 && width != 0) {
			if (placeholder) {
				// Example: a 48x48 box with a 24x32 intrinsic drawable is measured as 24x32.
				width = Math.min(width, drawable.getIntrinsicWidth());
				height = Math.min(height, drawable.getIntrinsicHeight());
			}
			super.onMeasure(width, height);
			Rect rect = drawable.getBounds();
			offsetX = (width - rect.width()) / 2;
			offsetY = (height - rect.height()) / 2;

			if (loader != null) {
				BitmapLoadCallback loadCallback = loader;
				// Clearing the flag first means at most one request per element across remeasures.
				// An empty string starts none, and no later measure retries.
				if (loadCallback.pendingLoad) {
					loadCallback.pendingLoad = false;
					// The measured width is passed for both dimensions, so the request is square.
					String text = loadCallback.provider.getText(width, width);
					if (!TextUtils.isEmpty(text)) {
						ImageQueue.load(
								loadCallback.context,
								text,
								width,
								width,
								4608,
								loadCallback.value,
								loadCallback);
					}
				}
			}
		} else {
			super.onMeasure(0, 0);
		}
	}

	@Override
	public final void onDraw(int left, int top, Canvas canvas, int[] drawableState)
	{
		if (this.drawable == null) return;

		Drawable drawable = this.drawable;
		if (fadeAnimation != null) {
			FadeAnimation fadeAnimation = this.fadeAnimation;
			long currentTime = AnimationUtils.currentAnimationTimeMillis();
			// getTransformation starts the animation clock on its first call and returns true
			// while the animation is running. While it runs, invalidate schedules the next frame;
			// once it has ended, the animation is dropped at full alpha.
			boolean hasFadeAnimationStarted = fadeAnimation.fadeIn.getTransformation(currentTime, fadeAnimation.transformation);
			// Scales the 0 to 1 alpha to the drawable's 0 to 255 range.
			drawable.setAlpha((int) (255.0f * fadeAnimation.transformation.getAlpha()));
			if (hasFadeAnimationStarted) {
				invalidate();
			} else {
				this.fadeAnimation = null;
			}
		}
		// Saving and restoring keeps the translation from affecting whatever is drawn next on the
		// canvas.
		int saveCount = canvas.save();
		canvas.translate(left + offsetX, top + offsetY);
		this.drawable.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	@Override
	public final void onAttach()
	{
		if (loader != null) {
			// Attach sets 10 and detach sets -10, and the holder starts at -10, so an element that
			// was never attached reports -10.
			loader.value.value = 10;
		}
	}

	@Override
	public final void onDetach()
	{
		if (loader != null) {
			loader.value.value = -10;
		}
	}
}
