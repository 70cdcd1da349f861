package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Flies a download's icon, drawn in the root view's overlay, from where the download was started
 * to its anchor button. The icon goes through the states in order; it waits at the anchor before
 * the last one until finish is called, and the callback hears onAnimationEnd when it is gone.
 */
public final class PopupAnimation {
    private static final long PHASE_MILLIS = 300;
    final List<PopupState> states = new ArrayList<>(Arrays.asList(PopupState.Appearing, PopupState.Moving, PopupState.Docking));
    private final View root;
    private final Drawable icon;
    private final PointF from;
    private final PointF to;
    private final float size;
    private final AnimationCallback callback;
    private boolean finished;
    private boolean waiting;

    private PopupAnimation(View root, Drawable icon, PointF from, PointF to, float size, AnimationCallback callback) {
        this.root = root;
        this.icon = icon.mutate();
        this.from = from;
        this.to = to;
        this.size = size;
        this.callback = callback;
    }

    public static PopupAnimationHandle create(View root, Drawable icon, PointF from, PointF to, View anchor, float size, int color, BackHandlerRegistry tabs, AnimationCallback callback) {
        PopupAnimation popup = new PopupAnimation(root, icon, from, to, size, callback);
        popup.icon.setTint(color);
        root.getOverlay().add(popup.icon);
        popup.run(0, popup.states.size() - 1);
        return new PopupAnimationHandle(popup);
    }

    /** Plays the states from first up to (not including) end, each for one phase. */
    private void run(final int first, final int end) {
        ValueAnimator animator = ValueAnimator.ofFloat(first, end);
        animator.setDuration(PHASE_MILLIS * (end - first));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int index = Math.min((int) value, states.size() - 1);
                draw(states.get(index), value - index);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end == states.size()) {
                    root.getOverlay().remove(icon);
                    callback.onAnimationEnd();
                } else if (finished) {
                    run(end, states.size());
                } else {
                    waiting = true;
                }
            }
        });
        animator.start();
    }

    final void finish() {
        finished = true;
        if (waiting) {
            waiting = false;
            run(states.size() - 1, states.size());
        }
    }

    /** Places the icon for the given state, t going from 0 to 1 through it. */
    private void draw(PopupState state, float t) {
        float x = state == PopupState.Moving ? from.x + (to.x - from.x) * t : state == PopupState.Appearing ? from.x : to.x;
        float y = state == PopupState.Moving ? from.y + (to.y - from.y) * t : state == PopupState.Appearing ? from.y : to.y;
        float scale = state == PopupState.Appearing ? t : state == PopupState.Docking ? 1 - t : 1;
        int half = Math.round(size * scale / 2);
        icon.setAlpha(state == PopupState.Disappearing ? Math.round(255 * (1 - t)) : 255);
        icon.setBounds(Math.round(x) - half, Math.round(y) - half, Math.round(x) + half, Math.round(y) + half);
        root.invalidate();
    }
}
