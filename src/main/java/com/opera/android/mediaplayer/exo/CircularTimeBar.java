package com.opera.android.mediaplayer.exo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The player's circular time bar; TimeBarDimension reads its sizes from the bar's resources.
 */
public class CircularTimeBar extends View {
    public CircularTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
