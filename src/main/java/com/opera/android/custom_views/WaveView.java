package com.opera.android.custom_views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * The setup screens' progress view: a wave that fills the view from the bottom up to the progress
 * (0 to 1). A listener hears once about each of its percent steps that the wave reaches.
 */
public class WaveView extends View {

    /** Told when the wave reaches one of the percent steps it was registered with. */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float progress;
    private ValueAnimator animator;
    /** Where the running animation ends. */
    private float runningTarget;
    private ProgressListener listener;
    private int[] steps;
    private int nextStep;
    /** True while an animation runs. */
    public boolean running;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2196F3);
    }

    public float getProgress() {
        return progress;
    }

    /** Jumps to the progress, stopping a running animation. */
    public void setProgress(float value) {
        if (animator != null) {
            animator.cancel();
        }
        update(value);
    }

    /**
     * Moves the wave to the target over durationMs. Without drain the wave only rises: a target
     * at or below the current progress, or below the one a running animation rises to, is ignored.
     */
    public void animateProgress(float target, int durationMs, boolean drain) {
        if (!drain && (target <= progress || running && target < runningTarget)) {
            return;
        }
        runningTarget = target;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(durationMs);
        animator.addUpdateListener(a -> update((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                running = false;
            }
        });
        running = true;
        animator.start();
    }

    /**
     * Replaces the listener and its ascending percent steps (null for none). At rest, steps already
     * reached are reported right after this call returns; while the wave is animating, steps are
     * reported as its animation reaches them, and those it has passed are not.
     */
    public void setProgressListener(ProgressListener newListener, int[] percentSteps) {
        listener = newListener;
        steps = percentSteps;
        nextStep = 0;
        if (!running) {
            handler.post(this::reportSteps);
            return;
        }
        while (steps != null && nextStep < steps.length && Math.round(progress * 100) >= steps[nextStep]) {
            nextStep++;
        }
    }

    private void update(float value) {
        progress = Math.max(0f, Math.min(1f, value));
        invalidate();
        reportSteps();
    }

    private void reportSteps() {
        // The listener may replace itself while it is told, which starts the steps over.
        while (listener != null && steps != null && nextStep < steps.length
                && Math.round(progress * 100) >= steps[nextStep]) {
            int[] current = steps;
            int percent = steps[nextStep++];
            listener.onProgress(percent);
            if (steps != current) {
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float top = height * (1f - progress);
        float amplitude = Math.min(height * 0.03f, height * progress);
        path.reset();
        path.moveTo(0, height);
        path.lineTo(0, top);
        for (int x = 0; x <= width; x += 8) {
            path.lineTo(x, top + amplitude * (float) Math.sin(x * 2 * Math.PI / Math.max(width, 1)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
