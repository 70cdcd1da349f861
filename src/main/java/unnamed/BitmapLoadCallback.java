/*
 * Receives a loaded bitmap for one FadeImageElement and swaps it in. It sizes the new drawable to
 * the element's measured box, resets the centering offsets and requests a redraw. FadeImageElement
 * reads pendingLoad and the value holder when it starts the load.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class BitmapLoadCallback extends BitmapCallback
{
	final FadeImageElement owner;
	final Context context;
	final TextProvider provider;
	boolean pendingLoad = true;

	final IntValueHolder value = new IntValueHolder();

	BitmapLoadCallback(FadeImageElement owner, Context context, TextProvider provider)
	{
		super();
		this.owner = owner;
		this.context = context;
		this.provider = provider;
	}

	@Override
	public final void onBitmapReady(Bitmap bitmap, boolean isNew)
	{
		if (bitmap != null) {
			owner.drawable = new BitmapDrawable(context.getResources(), bitmap);
			// The bounds use the owner's current measured size, so the bitmap fills the box; zero
			// offsets match that.
			owner.drawable.setBounds(0, 0, owner.width, owner.height);
			owner.offsetX = 0;
			owner.offsetY = 0;
			// A fade-in is attached only when isNew is false.
			if (!isNew)
				owner.fadeAnimation = new FadeAnimation();
			owner.invalidate();
		}
	}
}
