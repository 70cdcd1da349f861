/*
 * Lays out and draws a card's content within a given width. Three-line primary text fills the top,
 * and the bottom row holds the title on the left and the secondary text, tertiary text and a small
 * image on the right. A square badge as tall as the content sits at the right edge. onMeasure
 * reserves the badge square and padding, measures the right-side pieces first and gives the title
 * what remains. onDraw positions every child from those sizes, while CardContainer.onLayout places
 * the start and end side views.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup.LayoutParams;

/**
 * Layout of a card: text lines, a title, side views, an image and a badge.
 */
public final class CardContentLayout extends BaseLayoutElement implements Invalidatable
{
	/**
	 * The shared empty layout that CardContainer starts with. isEmpty is true only for it, so it
	 * never keeps a listener.
	 */
	@SuppressLint("StaticFieldLeak")
	public static final CardContentLayout DEFAULT = new CardContentLayout(EMPTY_CONTEXT);

	private TextLayoutBase primaryElement = TextLayoutBase.EMPTY;
	private TextLayoutBase secondaryElement = TextLayoutBase.EMPTY;
	private TextLayoutBase tertiaryElement = TextLayoutBase.EMPTY;
	private FadeImageElement imageElement = FadeImageElement.EMPTY;

	TextLayoutBase titleElement = TextLayoutBase.EMPTY;
	FadeImageElement badgeElement = FadeImageElement.EMPTY;
	ViewTextElement startElement = ViewTextElement.EMPTY;
	ViewTextElement endElement = ViewTextElement.EMPTY;

	final int padding = (int) DimensionUtils.dpToPx(8);
	private final int spacing = (int) DimensionUtils.dpToPx(2);
	private final int imageSpacing = (int) DimensionUtils.dpToPx(4);
	/**
	 * Extra width taken from the title's share. It is zero for DEFAULT, whose placeholder context
	 * has no resources to read.
	 */
	private final int width2;

	CardContentLayout(Context context)
	{
		super(context);
		width2 = context != EMPTY_CONTEXT ? context.getResources().getDimensionPixelSize(R.dimen.json_panel_half_width) : 0;
	}

	public static CardContentBuilder newBuilder(Context context, boolean compact)
	{
		return new CardContentBuilder(context, compact);
	}

	@Override
	protected final boolean isEmpty()
	{
		return this == DEFAULT;
	}

	@Override
	public final void onMeasure(int width, int height)
	{
		if (height == -1)
			height = padding + primaryElement.lineHeight * 3 + Math.max(tertiaryElement.lineHeight, secondaryElement.lineHeight);

		super.onMeasure(width, height);

		// Width left after the badge square (side equal to height) and padding, clamped at zero.
		int textWidth = Math.max(0, width - height - padding);

		// The right-side pieces must be measured before their widths are subtracted for the title
		// below.
		secondaryElement.measure(-1, secondaryElement.lineHeight);
		tertiaryElement.measure(-1, tertiaryElement.lineHeight);
		int imageSize = tertiaryElement.lineHeight;
		// The image is a square as tall as one tertiary line.
		imageElement.measure(imageSize, imageSize);
		startElement.measure(-1, -1);
		endElement.measure(-1, -1);

		// Example: width 400 and height 86 give textWidth 306. With secondary 50, tertiary 40,
		// start 0, end 30 and width2 0, that is 306 - 50 - 40 - 8 - 30 = 178, and an 18 px image
		// with spacing 4 leaves 156.
		width = textWidth - secondaryElement.width - tertiaryElement.width - padding - startElement.width - endElement.width - width2;
		if (imageElement.width > 0) {
			width -= imageSpacing + imageElement.width;
		}

		width = Math.max(0, width);
		titleElement.measure(width, titleElement.lineHeight);
		primaryElement.measure(textWidth, primaryElement.lineHeight * 3);
		// The badge is measured as a square of the full height.
		badgeElement.measure(height, height);
	}

	@Override
	public final void onDraw(int left, int top, Canvas canvas, int[] drawableState)
	{
		int height = this.height;
		// Nothing is drawn until a measure has replaced the initial WRAP_CONTENT sizes.
		if (width == LayoutParams.WRAP_CONTENT || height == LayoutParams.WRAP_CONTENT) return;

		if (BufferUtils.isHardwareCanvas(canvas)) {
			titleElement.awaitPending();
			secondaryElement.awaitPending();
			primaryElement.awaitPending();
		}

		int lineCount = primaryElement.getMetrics().getLineCount();
		if (lineCount > 0) {
			// Example: one line of 20 px counts as two, giving 40. In a 60 px box that makes
			// deltaY 10, so the text is centered as if it had at least two lines.
			int textHeight = Math.max(2, lineCount) * primaryElement.lineHeight;
			int deltaY = (primaryElement.height - textHeight) / 2;
			primaryElement.draw(left, top + deltaY, canvas, drawableState);
		}

		// The badge takes a square of the full height on the right
		int right = width + left - height - padding;
		int titleLeft = left + startElement.width;
		int titleTop = top + height - titleElement.height - spacing;
		titleElement.draw(titleLeft, titleTop, canvas, drawableState);

		// The right-hand row is built right to left, starting just left of the end element.
		int rightX = right - secondaryElement.width - endElement.width;
		int rightY = top + height - secondaryElement.height;
		secondaryElement.draw(rightX, rightY, canvas, drawableState);

		rightX = rightX - tertiaryElement.width;
		rightY = top + height - tertiaryElement.height;
		tertiaryElement.draw(rightX, rightY, canvas, drawableState);

		// The image goes left of the tertiary text with an imageSpacing gap.
		rightX = rightX - (imageSpacing + imageElement.width);
		rightY = top + height - imageElement.height;
		TextMetrics metrics = tertiaryElement.getMetrics();
		// When the tertiary text has lines, the image's y is shifted by the baseline minus the
		// drawable's bottom offset, which lines the image bottom up with the text baseline. For an
		// ImageDrawable, its state bounds bottom is taken off that offset.
		if (metrics.getLineCount() > 0) {
			int baseline = metrics.getBaseline();
			FadeImageElement image = imageElement;
			MainThread.assertOnMainThread();
			int bottomOffset = 0;
			if (image.drawable != null) {
				int imageBottom = image.offsetY + image.drawable.getIntrinsicHeight();
				bottomOffset = image.drawable instanceof ImageDrawable
						? imageBottom - ((ImageDrawable) image.drawable).state.bounds.bottom : imageBottom;
			}
			rightY = baseline - bottomOffset + rightY;
		}
		imageElement.draw(rightX, rightY, canvas, drawableState);

		// The badge is right-aligned at the top.
		badgeElement.draw(left + width - badgeElement.width, top, canvas, drawableState);
	}

	@Override
	public final void markDirty()
	{
		super.markDirty();
		// The start element is dirtied too, so the next measure remeasures it even at an unchanged
		// size.
		startElement.markDirty();
	}
}
