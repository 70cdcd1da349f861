package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.dragndrop.DragAreaDropButtons;

final class DropButtonsHideAnimationListener extends ViewAnimationListener {
    final DragAreaHeightController controller;
    final DragAreaDropButtons buttons;
    final View hiddenView;

    DropButtonsHideAnimationListener(DragAreaHeightController controller, View animatedView, DragAreaDropButtons buttons, View hiddenView) {
        super(animatedView, true);
        this.controller = controller;
        this.buttons = buttons;
        this.hiddenView = hiddenView;
    }

    /**
     * After the superclass handling, this resets the buttons to DropMode.NONE. It makes the
     * hidden view INVISIBLE, so it keeps its space, and clears the buttons' animation.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        this.buttons.setMode(DropMode.NONE, null);
        this.hiddenView.setVisibility(4);
        this.buttons.clearAnimation();
    }
}
