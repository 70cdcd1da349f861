package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Runs a view animation on a hardware layer: the view is shown when it starts and, for a hide,
 * made invisible when it ends.
 */
public final class HardwareLayerAnimations {
    private HardwareLayerAnimations() {
    }

    public static void apply(Animator animator, final View view, final boolean hide) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
                if (hide) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
