/*
 * A plain View with only the three standard constructors, adding no drawing, layout or behaviour
 * of its own.
 */
package com.opera.android.loc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LocalizerView extends View {
    public LocalizerView(Context context) {
        super(context);
    }

    public LocalizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
