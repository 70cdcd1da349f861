package com.opera.android.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.DropTarget;
import unnamed.EventBus;
import unnamed.FavoriteActionEvent;
import unnamed.FavoriteMenuAction;

/**
 * The drag area over the top toolbar (browser_main's drop_target): while a favorite is dragged its
 * drop buttons show there, and a drop on one of them is that button's action on the favorite.
 */
public class DragArea extends RelativeLayout implements DropTarget {

    public DragArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDrop(Object data, FavoriteMenuAction action) {
        EventBus.post(new FavoriteActionEvent(data, action));
    }
}
