/*
 * Lays out and draws a card row: a title block of up to three lines, then a bottom row with
 * description text at the start and right text, left text and an icon packed toward the end,
 * optional start and end views, and a square badge in the top end corner. CardLayoutBuilder and
 * the static accessors fill the child fields. measureContent sizes every child from the card
 * width, and drawContent places each child from those sizes, so a measure must come before any
 * draw. A shared placeholder instance stands in until a real layout is set.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class ActionCellLayout extends BaseLayout implements Invalidatable {
  @SuppressLint("StaticFieldLeak")
  public static final ActionCellLayout placeholder = new ActionCellLayout(placeholderContext);
  private TextMeasurer titleLayout = TextMeasurer.EMPTY;
  private TextMeasurer rightLayout = TextMeasurer.EMPTY;
  private TextMeasurer leftLayout = TextMeasurer.EMPTY;
  private IconLayout iconLayout = IconLayout.placeholder;
  /**
   * Package-private so ContentCardView can read its height when it centres the start and end views
   * vertically.
   */
  TextMeasurer descriptionLayout = TextMeasurer.EMPTY;
  IconLayout badgeLayout = IconLayout.placeholder;
  /**
   * Replaced by CardLayoutBuilder.setStartView; its width shifts the description to the right, and
   * markDirty forwards the dirty mark to it.
   */
  ViewMeasurer actionView = ViewMeasurer.EMPTY;
  /**
   * Replaced by CardLayoutBuilder.setEndView; its width is reserved at the end of the bottom row,
   * before the right text.
   */
  ViewMeasurer accessoryView = ViewMeasurer.EMPTY;

  /**
   * Gap in pixels between the title column and the badge square, also subtracted once more from
   * the description width; package-private because ContentCardView uses it when placing the side
   * views.
   */
  final int spacing = (int) DensityUtils.dpToPx(8.0f);

  private final int smallSpacing = (int) DensityUtils.dpToPx(2.0f);
  private final int iconSpacing = (int) DensityUtils.dpToPx(4.0f);
  /**
   * Width in pixels kept free on the bottom row when the description is measured.
   */
  private final int iconOffset;

  private ActionCellLayout(Context context) {
    super(context);
    // The placeholder context wraps no base context, so it has no resources to read and gets 0
    // instead.
    this.iconOffset = context != placeholderContext ? context.getResources().getDimensionPixelSize(R.dimen.card_line_height) : 0;
  }

  /**
   * Package-private entry point used by CardLayoutBuilder; the byte argument is ignored.
   */
  ActionCellLayout(Context context, byte marker) {
    this(context);
  }

  public static CardLayoutBuilder newBuilder(Context context, boolean compact) {
    return new CardLayoutBuilder(context, compact, (byte) 0);
  }

  /**
   * The static accessors let other classes in the package reach the private child layouts; each
   * setter returns the value it stored.
   */
  public static IconLayout setIconLayout(ActionCellLayout layout, IconLayout iconLayout) {
    layout.iconLayout = iconLayout;
    return iconLayout;
  }

  public static TextMeasurer getTitleLayout(ActionCellLayout layout) {
    return layout.titleLayout;
  }

  public static TextMeasurer setTitleLayout(ActionCellLayout layout, TextMeasurer titleLayout) {
    layout.titleLayout = titleLayout;
    return titleLayout;
  }

  public static TextMeasurer getRightLayout(ActionCellLayout layout) {
    return layout.rightLayout;
  }

  public static TextMeasurer setDescriptionLayout(ActionCellLayout layout, TextMeasurer descriptionLayout) {
    layout.descriptionLayout = descriptionLayout;
    return descriptionLayout;
  }

  public static TextMeasurer getLeftLayout(ActionCellLayout layout) {
    return layout.leftLayout;
  }

  public static TextMeasurer setRightLayout(ActionCellLayout layout, TextMeasurer rightLayout) {
    layout.rightLayout = rightLayout;
    return rightLayout;
  }

  public static IconLayout getIconLayout(ActionCellLayout layout) {
    return layout.iconLayout;
  }

  public static TextMeasurer setLeftLayout(ActionCellLayout layout, TextMeasurer leftLayout) {
    layout.leftLayout = leftLayout;
    return leftLayout;
  }

  public static TextMeasurer getDescriptionLayout(ActionCellLayout layout) {
    return layout.descriptionLayout;
  }

  public static IconLayout getBadgeLayout(ActionCellLayout layout) {
    return layout.badgeLayout;
  }

  @Override
  public final void markDirty() {
    // Forwards the dirty mark to the start view as well, so both re-measure on the next pass.
    super.markDirty();
    this.actionView.markDirty();
  }

  @Override
  public final void measureContent(int width, int height) {
    // Height -1, which ContentCardView passes, means the height is derived: three title lines,
    // plus spacing, plus the taller of the left and right lines. For example, title lineHeight 20,
    // spacing 8, left 16 and right 18 give 60 + 8 + 18 = 86.
    if (height == -1) {
      height = (this.titleLayout.lineHeight * 3) + this.spacing + Math.max(this.leftLayout.lineHeight,
          this.rightLayout.lineHeight);
    }

    super.measureContent(width, height);

    // The title column leaves a square as wide as the card height, plus spacing, for the badge;
    // e.g. width 400, height 86 and spacing 8 give 306, clamped at 0 for narrow cards.
    int titleWidth = Math.max(0, width - height - this.spacing);

    // Measured before the description because their widths are subtracted from the description's
    // space below.
    this.rightLayout.measure(-1, this.rightLayout.lineHeight);
    this.leftLayout.measure(-1, this.leftLayout.lineHeight);
    // The icon is fitted into a square one left-text line high.
    this.iconLayout.measure(this.leftLayout.lineHeight, this.leftLayout.lineHeight);
    this.actionView.measure(-1, -1);
    this.accessoryView.measure(-1, -1);

    // The description gets what is left of the title width after the right and left texts, another
    // spacing, both side views and the icon offset; e.g. 306 - 40 - 30 - 8 - 24 - 24 - 0 = 180.
    int availableDescriptionWidth = titleWidth - this.rightLayout.width - this.leftLayout.width -
        this.spacing - this.actionView.width - this.accessoryView.width - this.iconOffset;
    // A visible icon also takes its width plus the 4 dp icon gap. A zero-width icon, such as one
    // with no drawable, takes nothing.
    if (this.iconLayout.width > 0) {
      availableDescriptionWidth -= (this.iconLayout.width + this.iconSpacing);
    }
    // Clamped so a crowded row gives the description zero width rather than a negative request.
    availableDescriptionWidth = Math.max(0, availableDescriptionWidth);
    this.descriptionLayout.measure(availableDescriptionWidth, this.descriptionLayout.lineHeight);
    // The title may wrap to three lines across the whole title column.
    this.titleLayout.measure(titleWidth, this.titleLayout.lineHeight * 3);

    // The badge is a square as tall as the whole card.
    this.badgeLayout.measure(height, height);
  }

  @Override
  public final void drawContent(int x, int y, Canvas canvas, int[] state) {
    // -2 is the unmeasured size that BaseLayout starts with, so nothing is drawn before the first
    // measure.
    if (this.width == -2 || this.height == -2) {
      return;
    }

    if (BitmapUtils.isHardwareCanvas(canvas)) {
      this.descriptionLayout.prepareLayout();
      this.rightLayout.prepareLayout();
      this.titleLayout.prepareLayout();
    }

    int iconBottom = 0;
    LineMetrics metrics = this.titleLayout.getMetrics();
    int lineCount = metrics.getLineCount();
    // The title is centred in its three-line box as if it had at least two lines. E.g. a box of 60
    // with one line of 20 gives linesHeight 40 and an offset of 10.
    if (lineCount > 0) {
      int titleHeight = this.titleLayout.height;
      int linesHeight = Math.max(2, lineCount) * this.titleLayout.lineHeight;
      this.titleLayout.draw(x, y + ((titleHeight - linesHeight) / 2), canvas, state);
    }

    // The same title-column width as in measureContent, recomputed from the stored measured size.
    int width = this.width - this.height - this.spacing;
    // The description starts just after the start view and sits smallSpacing above the bottom
    // edge.
    int descriptionX = x + this.actionView.width;
    int descriptionLayoutY = y + this.height - this.descriptionLayout.height - this.smallSpacing;
    this.descriptionLayout.draw(descriptionX, descriptionLayoutY, canvas, state);

    // The right text ends where the end view begins and is bottom-aligned. The left text, and then
    // the icon, are packed to its left.
    int rightLayoutX = x + width - this.rightLayout.width - this.accessoryView.width;
    int rightLayoutY = y + this.height - this.rightLayout.height;
    this.rightLayout.draw(rightLayoutX, rightLayoutY, canvas, state);

    int leftLayoutX = rightLayoutX - this.leftLayout.width;
    int leftLayoutY = y + this.height - this.leftLayout.height;
    this.leftLayout.draw(leftLayoutX, leftLayoutY, canvas, state);

    // The icon keeps the 4 dp gap before the left text and is bottom-aligned unless the baseline
    // adjustment below applies.
    int iconLayoutX = leftLayoutX - (this.iconLayout.width + this.iconSpacing);
    int iconLayoutY = y + this.height - this.iconLayout.height;
    LineMetrics leftMetrics = this.leftLayout.getMetrics();
    if (leftMetrics.getLineCount() > 0) {
      // Align the icon's bottom with the baseline of the left text.
      int baseline = leftMetrics.getBaseline();
      IconLayout icon = this.iconLayout;
      MainThread.prepare();
      if (icon.drawable != null) {
        int offsetY = icon.offsetY;
        Drawable drawable = icon.drawable;
        int height = drawable.getIntrinsicHeight();
        // iconBottom is the intrinsic height, minus the delegate's bottom bound for a
        // TintableDrawable, plus the centring offset. Adding baseline - iconBottom puts that point
        // on the baseline; e.g. baseline 14, height 16 and offset 0 lift the icon by 2.
        iconBottom = (drawable instanceof TintableDrawable) ? height - (
            ((TintableDrawable) drawable).delegate.bounds.bottom) : height;
        iconBottom += offsetY;
      }
      iconLayoutY += baseline - iconBottom;
    }
    this.iconLayout.draw(iconLayoutX, iconLayoutY, canvas, state);
    // Drawn flush with the card's top and right edges, over the space the title column left free.
    this.badgeLayout.draw(x + this.width - this.badgeLayout.width, y, canvas, state);
  }

  @Override
  protected final boolean isPlaceholder() {
    return this == placeholder;
  }
}
