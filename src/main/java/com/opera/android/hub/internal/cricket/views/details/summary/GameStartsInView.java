package com.opera.android.hub.internal.cricket.views.details.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

/**
 * Countdown of a match that has not started: the start day and the start date and time.
 */
public class GameStartsInView extends LinearLayout {
    public final TextView dateText;
    public final TextView timeText;

    public GameStartsInView(Context context) {
        this(context, null);
    }

    public GameStartsInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.game_starts_in, this);
        dateText = (TextView) findViewById(R.id.starts_in_date);
        timeText = (TextView) findViewById(R.id.starts_in_time);
    }
}
