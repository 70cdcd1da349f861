/*
 * Draws a horizontal storage bar with two labels underneath. Callers set totalBytes, usedBytes and
 * otherBytes. onDraw turns them into width fractions and paints three segments left to right: free
 * (total minus used minus other), used, and whatever width remains. onLayout puts the left label
 * at the start and the right label at the end of the free segment. Both fractions divide by
 * totalBytes, so it must be above zero before the view is laid out or drawn.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.DimensionUtils;
import unnamed.IoUtils;

public class StorageBar extends ViewGroup {
    private final Paint freePaint;
    private final Paint remainderPaint;
    private final Rect bounds;
    /**
     * barHeight is 8dp and labelSpacing is 4dp. Together they are the offset from the top to the
     * labels' top edge.
     */
    private final int barHeight;
    private View leftLabel;
    /**
     * These bytes count as neither free nor used, so they shrink the free segment and end up in
     * the trailing remainder.
     */
    public long otherBytes;
    private View rightLabel;
    private final Paint usedPaint;
    public long usedBytes;
    public TextView usedLabel;
    public long totalBytes;
    private final int labelSpacing;
    public TextView freeLabel;

    public StorageBar(Context context) {
        super(context);
        this.bounds = new Rect();
        // Every constructor repeats this setup because each final field must be assigned in every
        // constructor.
        this.barHeight = (int) DimensionUtils.dpToPx(8.0f);
        this.labelSpacing = (int) DimensionUtils.dpToPx(4.0f);
        this.remainderPaint = new Paint();
        this.remainderPaint.setColor(ContextCompat.getColor(getContext(), R.color.downloads_storage_sheet_small_text_gray));
        this.freePaint = new Paint();
        this.freePaint.setColor(ContextCompat.getColor(getContext(), R.color.downloads_storage_sheet_highlight_color));
        this.usedPaint = new Paint();
        this.usedPaint.setColor(ContextCompat.getColor(getContext(), R.color.highlight_blue));
    }

    public StorageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bounds = new Rect();
        this.barHeight = (int) DimensionUtils.dpToPx(8.0f);
        this.labelSpacing = (int) DimensionUtils.dpToPx(4.0f);
        this.remainderPaint = new Paint();
        this.remainderPaint.setColor(ContextCompat.getColor(getContext(), R.color.downloads_storage_sheet_small_text_gray));
        this.freePaint = new Paint();
        this.freePaint.setColor(ContextCompat.getColor(getContext(), R.color.downloads_storage_sheet_highlight_color));
        this.usedPaint = new Paint();
        this.usedPaint.setColor(ContextCompat.getColor(getContext(), R.color.highlight_blue));
    }

    public StorageBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.bounds = new Rect();
        this.barHeight = (int) DimensionUtils.dpToPx(8.0f);
        this.labelSpacing = (int) DimensionUtils.dpToPx(4.0f);
        this.remainderPaint = new Paint();
        this.remainderPaint.setColor(ContextCompat.getColor(getContext(), R.color.downloads_storage_sheet_small_text_gray));
        this.freePaint = new Paint();
        this.freePaint.setColor(ContextCompat.getColor(getContext(), R.color.downloads_storage_sheet_highlight_color));
        this.usedPaint = new Paint();
        this.usedPaint.setColor(ContextCompat.getColor(getContext(), R.color.highlight_blue));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.leftLabel = findViewById(R.id.downloads_storage_sheet_storage_left);
        this.rightLabel = findViewById(R.id.downloads_storage_sheet_storage_right);
        this.usedLabel = (TextView) findViewById(R.id.downloads_storage_sheet_storage_used);
        this.freeLabel = (TextView) findViewById(R.id.downloads_storage_sheet_storage_free);
        // ViewGroups skip onDraw by default, so this is needed for the bar segments to be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Mode 0 is MeasureSpec.UNSPECIFIED, so each label measures to its natural width whatever
        // the bar's width.
        int unspecifiedSpec = MeasureSpec.makeMeasureSpec(0, 0);
        this.leftLabel.measure(unspecifiedSpec, heightMeasureSpec);
        this.rightLabel.measure(unspecifiedSpec, heightMeasureSpec);
        // Height is the bar plus spacing plus the left label's height only. The width is taken
        // straight from the spec size.
        setMeasuredDimension(widthSize, (this.barHeight + this.labelSpacing) + this.leftLabel.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The left label sits at x 0, directly under the bar and the spacing gap.
        this.leftLabel.layout(0, this.barHeight + this.labelSpacing, this.leftLabel.getMeasuredWidth(), (this.barHeight + this.labelSpacing) + this.leftLabel.getMeasuredHeight());
        // The right label follows the end of the free segment, kept clear of the left label and the view's edge.
        int answer = (int) IoUtils.clamp((int) ((float) (this.totalBytes - this.otherBytes - this.usedBytes) / this.totalBytes * getWidth()), this.leftLabel.getMeasuredWidth() + DimensionUtils.dpToPx(4.0f), getWidth() - this.rightLabel.getMeasuredWidth());
        // For example, total 100, other 20 and used 30 on a 1000px view give 500px. It stays 500
        // while that lies between the left label's width plus 4dp and the view width minus the
        // right label's width.
        this.rightLabel.layout(answer, this.barHeight + this.labelSpacing, this.rightLabel.getMeasuredWidth() + answer, (this.barHeight + this.labelSpacing) + this.rightLabel.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, total 100, used 30 and other 20 give freeFrac 0.5 and usedFrac 0.3. On a
        // 1000px view the segments are free 0 to 500, used 500 to 800 and remainder 800 to 1000.
        float freeFrac = ((float) ((this.totalBytes - this.usedBytes) - this.otherBytes)) / ((float) this.totalBytes);
        float usedFrac = ((float) this.usedBytes) / ((float) this.totalBytes);
        // Only bottom is set; top stays 0 from the new Rect, so every segment spans 0 to
        // barHeight.
        this.bounds.bottom = this.barHeight;
        this.bounds.left = 0;
        this.bounds.right = (int) (((float) getWidth()) * freeFrac);
        canvas.drawRect(this.bounds, this.freePaint);
        // Each segment starts where the previous one ended, so the three segments sit edge to
        // edge.
        this.bounds.left = this.bounds.right;
        Rect rect = this.bounds;
        rect.right += (int) (((float) getWidth()) * usedFrac);
        // The used segment is always at least 2px wide so it stays visible.
        this.bounds.right = Math.max(this.bounds.right, this.bounds.left + 2);
        canvas.drawRect(this.bounds, this.usedPaint);
        this.bounds.left = this.bounds.right;
        // The remainder always runs to the full width, so it absorbs the 2px minimum and any
        // rounding from the int casts.
        this.bounds.right = getWidth();
        canvas.drawRect(this.bounds, this.remainderPaint);
    }
}
