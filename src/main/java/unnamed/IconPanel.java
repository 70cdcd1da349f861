/*
 * A panel holding an image view and an optional running animator; reset cancels and drops that
 * animator so the icon stops moving once it is hidden.
 */
package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;
import android.widget.ImageView;

final class IconPanel extends PanelBase {

    public final ImageView icon;
    Animator animator;

    IconPanel(ViewGroup parent, ImageView icon) {
        super(parent);
        this.icon = icon;
    }

    @Override
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
