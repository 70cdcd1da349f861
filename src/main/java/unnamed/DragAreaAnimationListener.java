/*
 * When the drop-button animation ends, it runs the base handling, then sets the buttons to
 * DropMode.NONE, hides the extra view and clears the buttons' animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.dragndrop.DragAreaDropButtons;

final class DragAreaAnimationListener extends AnimationListeners {
    private final View hiddenView;
    private final DragAreaDropButtons buttons;
    final DragAreaHeightController outer;

    DragAreaAnimationListener(final DragAreaHeightController outer, final View view, final DragAreaDropButtons buttons, final View hiddenView) {
        super(view, true);
        this.outer = outer;
        this.buttons = buttons;
        this.hiddenView = hiddenView;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        super.onAnimationEnd(animation);
        buttons.setMode(DropMode.NONE, null);
        // INVISIBLE keeps the hidden view's layout space, unlike GONE.
        hiddenView.setVisibility(View.INVISIBLE);
        buttons.clearAnimation();
    }
}
