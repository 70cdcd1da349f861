/*
 * Icon banner holder that also owns the bounce animator started by
 * BannerController.onPositionChanged.
 */
package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;
import android.widget.ImageView;

final class IconHolder extends BannerHolder {
    Animator animator;
    public final ImageView icon;

    private IconHolder(ViewGroup container, ImageView icon) {
        super(container, (byte) 0);
        this.icon = icon;
    }

    IconHolder(ViewGroup viewGroup, ImageView imageView, byte b) {
        this(viewGroup, imageView);
    }

    @Override
    public final void onHidden() {
        // Cancelling matters because the animator repeats without end. Dropping the reference lets
        // the next READY-driven show install a new one.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
