/*
 * Draws a bar graph of BarAnimator entries between percentage labels, with a title and a subtitle
 * under the bars. Each slot gets equal width; the column is drawn as an upper rectangle in the
 * divider color and a lower one in the bar color, split at a height set by the entry's end/start
 * ratio times its grow animation fraction. Bars are drawn in reverse order for right-to-left
 * layouts, and the labels move to the opposite side. While any entry animator is started or
 * running, onDraw invalidates again, so the graph keeps animating.
 */
package com.opera.android.datasavings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import com.opera.android.R;

import unnamed.IoUtils;
import unnamed.BarAnimator;
import unnamed.Interpolators;
import unnamed.ResourceUtils;
import unnamed.ThemeUtils;

/**
 * DataHistoryView is a bar graph of the entries in {@link #bars}.
 */
public class DataHistoryView extends View {

    /**
     * Passed to StaticLayout as the line-spacing multiplier; 1 keeps normal spacing.
     */
    private static final float GRAPH_CENTER_ALIGN_MULTIPLIER = 1f;

    /**
     * Share of each slot left empty on each side of a bar; a slot 100 wide leaves 20 on each side
     * and a bar 60 wide.
     */
    private static final float GRAPH_BAR_MARGIN_MULTIPLIER = 0.2f;
    private static final Interpolator interpolator = Interpolators.STANDARD;
    private final int defaultColor;
    private final int barColor;

    /**
     * Main paint used for drawing bars.
     */
    private final Paint paint = new Paint();

    /**
     * Entries to be drawn.
     */
    public final List<BarAnimator> bars = new ArrayList<>();

    /**
     * Text representing the maximum value for the Y-axis.
     */
    private final StaticLayout label100Layout;

    /**
     * Text representing the middle value for the Y-axis.
     */
    private final StaticLayout label50Layout;

    /**
     * Text for X-axis label.
     */
    private final StaticLayout subtitleLayout;

    /**
     * Text for graph title.
     */
    private final StaticLayout titleLayout;

    private final int primaryColor;
    private final int labelColor;
    private final int labelPadding;

    public DataHistoryView(Context context) {
        this(context, null);
    }

    public DataHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultColor = ThemeUtils.getDividerColor();
        barColor = ResourceUtils.getColor(getContext(), R.color.data_control_history_bar);
        labelColor = ResourceUtils.getColor(getContext(), R.color.data_control_history_text);
        primaryColor = barColor;
        final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.data_control_label_text_size));
        labelPadding = getResources().getDimensionPixelSize(R.dimen.data_control_label_padding);
        titleLayout = createLayout(getResources().getString(R.string.data_history_title), textPaint);
        subtitleLayout = createLayout(getResources().getString(R.string.data_history_label), textPaint);
        label50Layout = createLayout(getResources().getString(R.string.login_percent_format, 50), textPaint);
        label100Layout = createLayout(getResources().getString(R.string.login_percent_format, 100), textPaint);
    }

    /** The bars' growth interpolator (BarAnimator). */
    public static Interpolator getBarInterpolator() {
        return interpolator;
    }

    private static StaticLayout createLayout(
            final String text,
            final TextPaint textPaint) {
        // The layout width is the text's desired width rounded up, so each label stays on a single
        // line.
        return new StaticLayout(text, textPaint, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)),
                Layout.Alignment.ALIGN_NORMAL, GRAPH_CENTER_ALIGN_MULTIPLIER, 0, true);
    }

    private static void drawLayout(final Canvas canvas, final StaticLayout layout, final int color, final float x, final float y) {
        canvas.save();
        canvas.translate(x, y);
        // All four layouts share one TextPaint, so the color must be set before each draw.
        layout.getPaint().setColor(color);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int entryCount = bars.size();
        if (entryCount == 0) {
            return;
        }

        // Label width plus padding is reserved on both sides, and the top is shifted down by one
        // label height so the 100% label, centered on y 0, is not clipped.
        final int textOffset = label100Layout.getWidth() + labelPadding;
        final int textHeight = label100Layout.getHeight();
        final int width = getWidth() - textOffset * 2;
        final int height = getHeight() - textHeight;
        final float stride = width / (float) entryCount;
        // heightOffset is the bars' baseline, with the title's height kept free below it.
        final int heightOffset = height - titleLayout.getHeight();

        final int separation = (int) (GRAPH_BAR_MARGIN_MULTIPLIER * stride);
        canvas.save();
        canvas.translate(0, textHeight);

        final boolean rtl = IoUtils.isRtl(this);
        for (int i = 0;i < entryCount; i++) {
            final int startX = (int) (stride * i);
            final BarAnimator entry = bars.get(rtl ? entryCount - i - 1 : i);
            final int left = textOffset + startX + separation;
            final int barWidth = (int) stride - separation * 2;
            // yOffset is where the two colors meet. With heightOffset 200, startValue 100,
            // endValue 25 and fraction 1 it is 200 - 200 * 0.75 = 50, so 150 pixels are
            // bar-colored; a startValue of 0 or less leaves the whole column in the divider color.
            final float yOffset = heightOffset -
                    (entry.startValue > 0
                            ? entry.growAnimator.getAnimatedFraction() * heightOffset *
                            (1.0f - (float) entry.endValue / entry.startValue)
                            : 0);
            entry.view.paint.setColor(entry.getAnimatedColor(entry.view.defaultColor));
            canvas.drawRect(left, 0, left + barWidth, yOffset, entry.view.paint);
            entry.view.paint.setColor(entry.getAnimatedColor(entry.view.barColor));
            canvas.drawRect(left, yOffset, left + barWidth, heightOffset, entry.view.paint);
            // Requests another frame while any animator of the entry is active.
            if (entry.growAnimator.isStarted() || entry.growAnimator.isRunning() ||
                    entry.fadeAnimator.isStarted() || entry.fadeAnimator.isRunning()) {
                entry.view.invalidate();
            }
        }

        // Centers the subtitle under the last slot in left-to-right layouts and under the first
        // slot in right-to-left ones; both show the last entry because the order is reversed. The
        // offset is then clamped to keep the subtitle inside the view.
        final int addition = Math.round((rtl ? 0 : entryCount - 1) * stride + stride / 2f - subtitleLayout.getWidth() / 2);
        final int subtitleOffset = IoUtils.clamp(addition + textOffset, 0, getWidth() - subtitleLayout.getWidth());
        final int titleOffset = (width - titleLayout.getWidth()) / 2 + textOffset;

        drawLayout(canvas, subtitleLayout, primaryColor, subtitleOffset, heightOffset);
        drawLayout(canvas, titleLayout, labelColor, titleOffset, heightOffset);

        // In right-to-left layouts labels end just left of the first bar; otherwise they start
        // just right of the last bar.
        final int hor100Offset = textOffset + separation - labelPadding;
        final int minLabelOffset =
                (getWidth() - textOffset - separation) + labelPadding;
        final int label100LeftOffset = rtl
                ? hor100Offset - label100Layout.getWidth()
                : minLabelOffset;
        drawLayout(canvas, label100Layout, primaryColor, label100LeftOffset, -(label100Layout.getHeight() / 2));
        final int label50LeftOffset = rtl
                ? hor100Offset - label50Layout.getWidth()
                : minLabelOffset;
        // Centers the 50% label halfway between the top and the baseline.
        final int height50Offset = (heightOffset - label50Layout.getHeight()) / 2;
        drawLayout(canvas, label50Layout, primaryColor, label50LeftOffset, height50Offset);

        canvas.restore();
    }

    /**
     * Returns the same interpolator as getBarInterpolator.
     */
    public static Interpolator getInterpolator() {
        return interpolator;
    }
}
