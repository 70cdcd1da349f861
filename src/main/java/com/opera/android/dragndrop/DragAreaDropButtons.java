package com.opera.android.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.Consumer;
import unnamed.DropMode;
import unnamed.DropTarget;
import unnamed.FavoriteKind;

/**
 * The row of drop buttons that shows while a favorite is dragged: only the buttons of the
 * favorite's kind are shown.
 */
public class DragAreaDropButtons extends LinearLayout {

    public DragAreaDropButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** NONE hides every button; SHOW shows the kind's buttons. */
    public void setMode(DropMode mode, FavoriteKind kind) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DragAreaDropButton) {
                boolean shown = mode == DropMode.SHOW && kind != null && kind.buttons.contains(((DragAreaDropButton) child).action);
                child.setVisibility(shown ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Points each drop button of the row at the view that the favorite is dragged from.
     */
    public static final class DropTargetSetter implements Consumer<DragAreaDropButton> {
        final DragAreaDropButtons buttons;
        final DropTarget target;

        public DropTargetSetter(DragAreaDropButtons buttons, DropTarget target) {
            this.buttons = buttons;
            this.target = target;
        }

        @Override
        public void accept(DragAreaDropButton button) {
            button.target = this.target;
        }
    }
}
