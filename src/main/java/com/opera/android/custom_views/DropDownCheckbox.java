package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The check box row of drop-down popups (PopupMenuBuilder.addCheckbox, FilterPopup).
 */
public class DropDownCheckbox extends CheckBox {
    public DropDownCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
