/*
 * A LinearLayout that inflates its own layout into itself and keeps a title, two team holders and
 * left and right indicator views. setState shows at most one indicator, chosen by an
 * IndicatorPosition value.
 */
package com.opera.android.hub.internal.cricket.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.IndicatorPosition;
import unnamed.TeamViewHolder;

public class GeneralTeamDetailsView extends LinearLayout {

    private final View leftIndicator;

    private final View rightIndicator;

    public final TextView titleView;

    public final TeamViewHolder teamOneView;

    public final TeamViewHolder teamTwoView;

    public GeneralTeamDetailsView(Context context) {
        this(context, null);
    }

    public GeneralTeamDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All child lookups run right after inflate, so every field is final and set before any caller
     * can use it.
     */
    public GeneralTeamDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), 2130903167, this);
        leftIndicator = findViewById(2131755516);
        rightIndicator = findViewById(2131755519);
        titleView = (TextView) findViewById(2131755509);
        teamOneView = new TeamViewHolder(findViewById(2131755517));
        teamTwoView = new TeamViewHolder(findViewById(2131755518));
    }

    /**
     * NONE hides both indicators, and LEFT or RIGHT shows only that side. Any other value leaves
     * both indicators as they were. INVISIBLE keeps the hidden indicator's space, so the row does
     * not shift when the side changes.
     */
    public final void setState(int state) {
        if (state == IndicatorPosition.NONE) {
            leftIndicator.setVisibility(INVISIBLE);
            rightIndicator.setVisibility(INVISIBLE);
        } else if (state == IndicatorPosition.LEFT) {
            leftIndicator.setVisibility(VISIBLE);
            rightIndicator.setVisibility(INVISIBLE);
        } else if (state == IndicatorPosition.RIGHT) {
            leftIndicator.setVisibility(INVISIBLE);
            rightIndicator.setVisibility(VISIBLE);
        }
    }
}
