package com.opera.android.dragndrop;

import unnamed.Consumer;
import unnamed.DropTarget;

/**
 * Points each drop button of the row at the view that the favorite is dragged from.
 */
public final class DragAreaDropButtons$2 implements Consumer<DragAreaDropButton> {
    final DragAreaDropButtons buttons;
    final DropTarget target;

    public DragAreaDropButtons$2(DragAreaDropButtons buttons, DropTarget target) {
        this.buttons = buttons;
        this.target = target;
    }

    @Override
    public void accept(DragAreaDropButton button) {
        button.target = this.target;
    }
}
