/*
 * Binds icons into bar item views and fills titles with a dimmed placeholder strip.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class PlaceholderViewBinder implements ViewBinder {
	final Bitmap placeholder;
	final ColorFilter filter;
	final float alpha;

	public PlaceholderViewBinder(Bitmap placeholder, ColorFilter filter) {
		this.placeholder = placeholder;
		this.filter = filter;
		this.alpha = 0.38f;
	}

	@Override // unnamed.ViewBinder
	public final void setBitmap(View view, int viewId, Bitmap bitmap) {
    ImageView imageView = (ImageView) view.findViewById(viewId);
    // Any bitmap other than the placeholder gets the color filter and 0.38 alpha; the placeholder
    // itself is shown unfiltered.
    if (bitmap != placeholder) {
        imageView.setColorFilter(filter);
        imageView.setAlpha(alpha);
    }
    imageView.setImageBitmap(bitmap);
	}

	@Override // unnamed.ViewBinder
	public final void setPlaceholder(View view) {
    String placeholderChar;
    TextView placeholderView = (TextView) view.findViewById(R.id.favorite_bar_item_title);
    // Uses the upper half block when the font has a glyph for it, otherwise "=", repeated four
    // times.
    if (GraphemeCounter.create().hasGlyph("\u2580")) {
        placeholderChar = "\u2580";
    } else {
        placeholderChar = "=";
    }

    // 255 × 0.38 = 96.9, truncated to 96 and applied as the text color's alpha.
    int alphaValue = (int) (255.0f * alpha);
    placeholderView.setText("" + IoUtils.repeat(placeholderChar, 4));
    placeholderView.setTextColor(placeholderView.getTextColors().withAlpha(alphaValue));
	}
}
