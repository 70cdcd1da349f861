package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card that holds an OperaDialog's title, message, custom content and buttons. A touch on its
 * inset border cancels the dialog.
 */
public class OperaDialogView extends CardView {

    public OperaDialogView(Context context) {
        super(context);
    }

    public OperaDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
