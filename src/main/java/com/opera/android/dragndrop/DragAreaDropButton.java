package com.opera.android.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.DropTarget;
import unnamed.FavoriteMenuAction;

/**
 * One drop button over a dragged favorite (delete it, or open its editor). Its action is the
 * layout tag ("TRASH_CAN" or "PEN").
 */
public class DragAreaDropButton extends TextView {
    public FavoriteMenuAction action;
    public DropTarget target;

    public DragAreaDropButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getTag() != null) {
            this.action = FavoriteMenuAction.valueOf(getTag().toString());
        }
    }
}
