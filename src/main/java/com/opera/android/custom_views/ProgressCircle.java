/*
 * Draws a circular progress indicator made of a full inner ring, a full outer ring and a progress
 * arc over it, with either a centered icon or a percentage label in the middle. Ring thicknesses
 * and text size come from DimensionSpec values read from XML attributes, each with a default.
 * refresh resolves these, takes the larger outward ring thickness as the inset from the view edge,
 * and picks colors from tint lists for the current drawable state. It runs at load and again on
 * configuration and drawable state changes. setProgress derives the sweep angle and label text
 * that onDraw only reads.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.opera.android.R;

import unnamed.DimensionSpec;
import unnamed.ResourceUtils;
import unnamed.ResizableDrawable;

public class ProgressCircle extends View {

    /**
     * One Paint serves both strokes and text; onDraw sets its style to stroke for the rings and to
     * fill for the label on each call.
     */
    private final Paint paint = new Paint();
    private final RectF arcBounds = new RectF();
    private final Rect textBounds = new Rect();

    /**
     * A null tint list keeps the matching current color in resolveColor.
     */
    private ColorStateList primaryTint;
    private ColorStateList secondaryTint;
    public ColorStateList indicatorTint;
    public ColorStateList textTint;
    public int outerColor;
    public int textColor;
    private int primaryColor;
    private int secondaryColor;
    public ResizableDrawable iconDrawable;
    private float progress;
    private float sweepAngle;
    private float strokeWidth;
    /**
     * A positive value becomes the reference diameter that scaleValue measures ring thicknesses
     * against.
     */
    private DimensionSpec scaleRing;
    private DimensionSpec outerRing;
    private DimensionSpec innerRing;
    private DimensionSpec secondRing;
    private DimensionSpec textSize;
    private String label;
    private boolean showText;
    public boolean useIcon;

    public ProgressCircle(Context context) {
        super(context);
        this.primaryColor = -16777216;
        this.secondaryColor = 0;
        this.outerColor = -1;
        this.textColor = -16777216;
        this.progress = 0.0F;
        this.showText = true;
        this.paint.setTextAlign(Align.LEFT);
        this.paint.setStrokeCap(Cap.BUTT);
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG, and setFlags replaces all other flags.
        this.paint.setFlags(1);
        // The default colors must be set first, since refresh falls back to them when a tint has
        // no entry.
        this.loadAttributes(context, null);
    }

    public ProgressCircle(Context context, AttributeSet attr) {
        super(context, attr);
        this.primaryColor = -16777216;
        this.secondaryColor = 0;
        this.outerColor = -1;
        this.textColor = -16777216;
        this.progress = 0.0F;
        this.showText = true;
        this.paint.setTextAlign(Align.LEFT);
        this.paint.setStrokeCap(Cap.BUTT);
        this.paint.setFlags(1);
        this.loadAttributes(context, attr);
    }

    public ProgressCircle(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.primaryColor = -16777216;
        this.secondaryColor = 0;
        this.outerColor = -1;
        this.textColor = -16777216;
        this.progress = 0.0F;
        this.showText = true;
        this.paint.setTextAlign(Align.LEFT);
        this.paint.setStrokeCap(Cap.BUTT);
        this.paint.setFlags(1);
        this.loadAttributes(context, attr);
    }

    public final void setProgress(float progress) {
        // A null label forces the first call to build the text even when progress is unchanged.
        if (progress != this.progress || this.label == null) {
            this.progress = progress;
            this.sweepAngle = 360.0F * progress;
            // The label never reaches 100: 0.999 and 1.0 both show 99.
            int value = Math.min(99, (int) (100.0F * progress));
            this.label = this.getResources().getString(R.string.progress_circle_percent, new Object[]{Integer.valueOf(value)});
            this.invalidate();
        }
    }

    private float scaleValue(float value, float diameter) {
        float scale = this.scaleRing.value;
        // For example scale 100, value 10 and width 200 give a thickness of 20; a scale of 0 or
        // less leaves the value unscaled.
        return scale > 0.0F ? value * diameter / scale : value;
    }

    private void drawArcSegment(Canvas canvas, float x, float y, float baseRadius, float thickness, float offset, int color, float startAngle, float sweepAngle) {
        // A stroke is centered on its path, so this radius makes the ring cover from baseRadius
        // minus offset outward by thickness: size 200 with inset 20 gives base 80, and a 20 px
        // ring spans 80 to 100.
        float radius = baseRadius - offset + thickness / 2.0F;
        this.arcBounds.set(x - radius, y - radius, x + radius, radius + y);
        this.paint.setStrokeWidth(thickness);
        this.paint.setColor(color);
        canvas.drawArc(this.arcBounds, startAngle, sweepAngle, false, this.paint);
    }

    public void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        float explicitSize = Math.min(width, height);
        // Subtracting twice the inset keeps the thicker outward ring inside the smaller view side.
        float baseRadius = (explicitSize - 2.0F * this.strokeWidth) / 2.0F;
        float centerX = width / 2.0F;
        float centerY = height / 2.0F;
        this.paint.setStyle(Style.STROKE);
        float segmentWidth = this.scaleValue(this.innerRing.value, (float) width);
        // Passing the thickness as the offset places this ring just inside the base radius, with
        // no overlap with the outer rings.
        this.drawArcSegment(canvas, centerX, centerY, baseRadius, segmentWidth, segmentWidth, this.secondaryColor, 0.0F, 360.0F);
        this.drawArcSegment(canvas, centerX, centerY, baseRadius, this.scaleValue(this.secondRing.value, (float) width), 0.0F, this.outerColor, 0.0F, 360.0F);
        // The progress arc starts at the top of the circle.
        this.drawArcSegment(canvas, centerX, centerY, baseRadius, this.scaleValue(this.outerRing.value, (float) width), 0.0F, this.primaryColor, 270.0F, this.sweepAngle);
        if (this.useIcon) {
            int saveCount = canvas.save();
            // The icon keeps its intrinsic size and is centered, tinted with the text color, and
            // the translate is undone by restoreToCount.
            canvas.translate((float) (width - this.iconDrawable.getIntrinsicWidth()) / 2.0F, (float) (height - this.iconDrawable.getIntrinsicHeight()) / 2.0F);
            this.iconDrawable.applyColor(this.textColor);
            this.iconDrawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        } else if (this.showText) {
            float configuredTextSize = this.textSize.value;
            // A text size of 0 means a quarter of the smaller side, for example 50 for a 200 px
            // view.
            float fontSize = configuredTextSize == 0.0F ? 0.25F * explicitSize : configuredTextSize;

            this.paint.setStyle(Style.FILL);
            this.paint.setColor(this.textColor);
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            this.paint.setTextSize(fontSize);
            float textWidth = this.paint.measureText(this.label, 0, this.label.length());
            this.paint.getTextBounds(this.label, 0, this.label.length(), this.textBounds);
            int textHeight = this.textBounds.height();
            int textBottom = this.textBounds.bottom;
            // The measured advance centers the text horizontally, and the baseline at centerY plus
            // half the height minus the bounds bottom centers the glyph box; bounds of top -36 and
            // bottom 0 put the baseline at centerY plus 18.
            canvas.drawText(this.label, 0, this.label.length(), centerX - textWidth / 2.0F, centerY + (float) textHeight / 2.0F - (float) textBottom, this.paint);
        }

    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpec = MeasureSpec.getMode(heightMeasureSpec);
        // Mode 0 is MeasureSpec.UNSPECIFIED; then the view is a square sized from the other spec,
        // and from the height spec if both are unspecified.
        if (widthSpec == 0 || heightSpec == 0) {
            int d = widthSpec == 0 ? MeasureSpec.getSize(heightMeasureSpec) : MeasureSpec.getSize(widthMeasureSpec);
            this.setMeasuredDimension(d, d);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.refresh();
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        this.refresh();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        {
            // A null attribute set is allowed here and yields the defaults below.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircle);
            this.primaryTint = a.getColorStateList(6);
            this.secondaryTint = a.getColorStateList(7);
            this.indicatorTint = a.getColorStateList(8);
            this.textTint = a.getColorStateList(2);
            this.progress = a.getFloat(1, 0.0F);
            if (this.progress < 0.0F || this.progress > 1.0F) {
                // Out-of-range values are clamped, so 1.5 becomes 1.
                this.progress = Math.max(0.0F, Math.min(1.0F, this.progress));
            }

            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, giving 20 dp in pixels as the default for the
            // two outward rings.
            float defaultWidth = TypedValue.applyDimension(1, 20.0F, this.getContext().getResources().getDisplayMetrics());
            this.scaleRing = new DimensionSpec(this, a, 3, 0.0F);
            this.outerRing = new DimensionSpec(this, a, 0, defaultWidth);
            this.innerRing = new DimensionSpec(this, a, 4, 0.0F);
            this.secondRing = new DimensionSpec(this, a, 5, defaultWidth);
            this.textSize = new DimensionSpec(this, a, 9, 0.0F);
            this.showText = a.getBoolean(10, true);
            a.recycle();
        }

        // refresh needs every DimensionSpec built above, so it comes last.
        this.iconDrawable = (ResizableDrawable) ResourceUtils.loadDrawable(context, R.string.glyph_progress_circle_icon);
        this.refresh();
    }

    private void refresh() {
        // Each spec is resolved before its value is read below.
        this.scaleRing.resolveDimension();
        this.outerRing.resolveDimension();
        this.innerRing.resolveDimension();
        this.secondRing.resolveDimension();
        float maxRingWidth = this.outerRing.value;
        float minRingWidth = this.secondRing.value;
        // The inset is the larger outward ring so both rings fit inside the view.
        this.strokeWidth = Math.max(maxRingWidth, minRingWidth);
        this.textSize.resolveDimension();
        this.primaryColor = this.resolveColor(this.primaryTint, this.primaryColor);
        this.secondaryColor = this.resolveColor(this.secondaryTint, this.secondaryColor);
        this.outerColor = this.resolveColor(this.indicatorTint, this.outerColor);
        this.textColor = this.resolveColor(this.textTint, this.textColor);
        // On the first refresh the label is null, so this builds it; later calls return early
        // unless progress changed.
        this.setProgress(this.progress);
        this.invalidate();
    }

    private int resolveColor(ColorStateList colors, int current) {
        // The color for the current drawable state, or the current value when the list has none
        // for that state.
        return colors != null ? colors.getColorForState(this.getDrawableState(), current) : current;
    }
}
