/*
 * Draws a round button that shows either a shrinking arc or an icon. A player start event marks
 * drawing as started, each progress event recomputes how much of a time limit remains as a
 * percentage, and play events clear both the limit and the progress. onDraw draws nothing until
 * started. After that it draws a blurred shadow ring and a white disc, then either an arc sized by
 * progress or, at zero progress, the glyph chosen by style. attach must run before progress events
 * arrive, because the progress listener reads player.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProgressIconView extends View implements PlayerPlugin {
	/**
	 * Set by attach. isComplete treats the null value before that as not complete.
	 */
	VideoPlayerView player;
	/**
	 * Time limit in seconds; zero or less keeps progress at zero. Play events set it to 0.
	 */
	public int duration;
	public int style = IconStyle.PAUSE;

    /**
     * Percent of the limit still remaining. Event listeners write it and onDraw reads it.
     */
    final AtomicInteger progress = new AtomicInteger(0);
    /**
     * Set by the start event and never cleared in this class.
     */
    final AtomicBoolean started = new AtomicBoolean(false);
    private final Paint fillPaint;
	private final Paint highlightPaint;
    private final Paint shadowPaint;
    private final Paint iconPaint;

    private final RectF bounds;

    private final PlayerStartListener startListener = new PlayerStartListener() {
        @Override
        public void onEvent(PlayerEvent event) {
            started.set(true);
        }
    };

    private final PlayerProgressListener progressListener = new PlayerProgressListener() {
        @Override
        public void onEvent(PlayerEvent event) {
            int dt = duration;
            int nt = player.getDuration();
            if (dt <= 0) {
                progress.set(0);
            } else {
                // Takes the smaller of the player duration and the limit in ms. For example, a
                // limit of 5 s with a player duration of 30000 ms gives a total of 5000; at
                // position 2000 that is (5000 - 2000) * 100 / 5000 = 60.
                int total = Math.min(nt, dt * 1000);
                // Guards the division below when the player reports a zero duration; this path
                // also skips the redraw.
                if (total == 0) {
                    return;
                }
                progress.set((total - player.getCurrentPosition()) * 100 / total);
            }
            // postInvalidate lets the listener request a redraw from any thread.
            postInvalidate();
        }
    };

    private final PlayListener resetListener = new PlayListener() {
        @Override
        public void onEvent(PlayerEvent event) {
            duration = 0;
            progress.set(0);
			postInvalidate();
        }
    };

    @Override
    public final void attach(VideoPlayerView player) {
        this.player = player;
        this.player.eventBus.subscribe(startListener);
        this.player.eventBus.subscribe(progressListener);
        this.player.eventBus.subscribe(resetListener);
    }

    public ProgressIconView(Context context, int duration, int barColor) {
        super(context);
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        this.duration = duration;
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(barColor);
        highlightPaint = new Paint();
		highlightPaint.setColor(Color.WHITE);
        highlightPaint.setAlpha(230);
		highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeWidth(metrics.density);
		highlightPaint.setAntiAlias(true);
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.BLACK);
		shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setAlpha(102);
        shadowPaint.setStrokeWidth(1.5F * metrics.density);
        shadowPaint.setAntiAlias(true);
        // BlurMaskFilter has no effect under hardware acceleration, so this view draws in
        // software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setMaskFilter(new BlurMaskFilter(6.0F, BlurMaskFilter.Blur.NORMAL));
        iconPaint = new Paint();
        iconPaint.setColor(0xFF666666);
		iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(2.0F * metrics.density);
		iconPaint.setAntiAlias(true);
		bounds = new RectF();
    }

    /**
     * False before attach. After attach it is true when no limit is set or progress has gone
     * negative.
     */
    public final boolean isComplete() {
        boolean variable = false;
        if (player != null) {
            if (duration <= 0) {
                variable = true;
            } else if (progress.get() < 0) {
                variable = true;
            }
        }
        return variable;
    }

    @Override
	protected final void onDraw(Canvas canvas) {
        if (!started.get()) {
            super.onDraw(canvas);
            return;
        }
		// The drawing is a square of the smaller content side, and offset is both the radius and
		// the center's distance from the padding corner.
		int useWidth = (getWidth() - getPaddingLeft()) - getPaddingRight();
        int useHeight = (getHeight() - getPaddingTop()) - getPaddingBottom();
		int size = Math.min(useWidth, useHeight);
        int offset = size / 2;
        // A stroked, blurred ring under the white disc acts as a shadow.
        canvas.drawCircle(getPaddingLeft() + offset, getPaddingTop() + offset, offset, shadowPaint);//draw shadow
        canvas.drawCircle(getPaddingLeft() + offset, getPaddingTop() + offset, offset, highlightPaint);//draw background
        // With zero or negative progress the icon is drawn instead of the arc.
        if (progress.get() <= 0) {
            //icon draw
            if (style == IconStyle.PLAY) {
                // PLAY draws two right-pointing chevrons. With size 90, m is 22 and iconOffset is
                // 30: one chevron runs from (22,30) to (45,45) to (22,60), the other from (45,30)
                // to (66,45) to (45,60), each offset by padding.
                int m = size / 4;
                int iconOffset = size / 3;
				Path leftArrow = new Path();
                leftArrow.moveTo(getPaddingLeft() + m, getPaddingTop() + iconOffset);
                leftArrow.lineTo(getPaddingLeft() + offset, getPaddingTop() + offset);
                leftArrow.lineTo(getPaddingLeft() + m, getPaddingTop() + (iconOffset << 1));
				canvas.drawPath(leftArrow, iconPaint);
				Path rightArrow = new Path();
				rightArrow.moveTo(offset + getPaddingLeft(), getPaddingTop() + iconOffset);
				rightArrow.lineTo((m * 3) + getPaddingLeft(), getPaddingTop() + offset);
				rightArrow.lineTo(offset + getPaddingLeft(), getPaddingTop() + (iconOffset << 1));
				canvas.drawPath(rightArrow, iconPaint);
            } else {
				// Any other style draws an X across the middle third; with size 90 its lines run
				// from (30,30) to (60,60) and from (60,30) to (30,60).
				int iconSize = size / 3;
				canvas.drawLine(getPaddingLeft() + iconSize,
						getPaddingTop() + iconSize,
						getPaddingLeft() + (iconSize << 1),
						getPaddingTop() + (iconSize << 1),
						iconPaint);
                canvas.drawLine(getPaddingLeft() + (iconSize << 1),
						getPaddingTop() + iconSize,
						getPaddingLeft() + iconSize,
						getPaddingTop() + (iconSize << 1),
						iconPaint);
			}
		} else {
            //progressbar draw
            bounds.set(getPaddingLeft(), getPaddingTop(),
					getWidth() - getPaddingRight(),
					getHeight() - getPaddingBottom());
			// The wedge starts at 12 o'clock and sweeps counterclockwise by the remaining share;
			// 60 percent sweeps 216 degrees. It uses the full content bounds, so on a non-square
			// view it is an oval slice.
			canvas.drawArc(bounds, -90.0F, -(360 * progress.get()) / 100.0F, true, fillPaint);
		}
		super.onDraw(canvas);
	}
}
