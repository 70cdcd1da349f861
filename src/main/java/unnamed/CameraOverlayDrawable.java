/*
 * Draws the camera overlay in one of three ways on each frame: a solid fill while inactive, one
 * white frame when clearOnNextFrame is set, and otherwise a scrim around a cutout rectangle.
 * animateAlpha starts a 500 ms ValueAnimator whose value scales that cutout about its center. Each
 * draw invalidates the overlay again while the animator exists, so frames keep coming until the
 * end listener clears it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.opera.android.custom_views.GenericCameraView$Overlay;

public final class CameraOverlayDrawable extends OverlayDrawer {
    public final GenericCameraView$Overlay overlay;
    public boolean visible;
    private final int scrimColor = Color.argb(128, 0, 0, 0);
    public Rect bounds;
    ValueAnimator animator;
    public boolean active;
    public boolean clearOnNextFrame;
    
    public CameraOverlayDrawable(GenericCameraView$Overlay overlay) {
        this.overlay = overlay;
    }

    /**
     * The end listener nulls animator before it runs onEnd, so onEnd may start a new animation
     * without that animation being cleared. onEnd must not be null.
     */
    public final void animateAlpha(float from, float to, final Runnable onEnd) {
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(500L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                animator = null;
                onEnd.run();
                overlay.invalidate();
            }
        });
        animator.start();
        overlay.invalidate();
    }

    @Override
    public final void draw(Canvas canvas, Rect bgRect) {
        int width = overlay.getWidth();
        int height = overlay.getHeight();
        if (!active) {
            // -16777216 is 0xFF000000 as an ARGB int, which is opaque black.
            paint.setColor(-16777216);
            canvas.drawRect(0, 0, width, height, paint);
        } else if (clearOnNextFrame) {
            paint.setColor(-1);
            canvas.drawRect(0.0F, 0.0F, width, height, paint);
            // The flag is reset after one frame, and the invalidate asks for the next frame, which
            // draws the scrim.
            clearOnNextFrame = false;
            overlay.invalidate();
        } else {
            Rect bounds;
            if (animator != null) {
                float animatedValue = (Float) animator.getAnimatedValue();
                int centerX = this.bounds.centerX();
                int centerY = this.bounds.centerY();
                // The cutout scales about the center of bounds, so bounds must be set here.
                // Example: bounds of 200x100 centered at (300,400) with value 0.5 give a 100x50
                // cutout at left 250, top 375.
                int halfWidth = (int) (this.bounds.width() * animatedValue);
                int halfHeight = (int) (animatedValue * this.bounds.height());
                animatedBounds.set(0, 0, halfWidth, halfHeight);
                animatedBounds.offsetTo(centerX - halfWidth / 2, centerY - halfHeight / 2);
                bounds = animatedBounds;
                overlay.invalidate();
            } else {
                bounds = this.bounds;
            }
            drawScrim(canvas, bgRect.left, bgRect.top, bgRect.right, bgRect.bottom, bounds, scrimColor);
        }
    }
}
