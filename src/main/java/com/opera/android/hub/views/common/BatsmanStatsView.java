/*
 * A row that shows one batsman's name, runs, balls, fours, sixes and strike rate. The text fields
 * are set in onFinishInflate, so the view must come from XML inflation before bindBatsman runs.
 * bindPartnership only changes two column widths.
 */
package com.opera.android.hub.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import unnamed.BatsmanStats;
import unnamed.ColumnWeights;

public class BatsmanStatsView extends LinearLayout {

    public TextView nameText;

    public TextView runsText;

    public TextView ballsText;

    public TextView foursText;

    public TextView sixesText;

    public TextView strikeRateText;

    /**
     * When true, bindBatsman puts the batsman's second line under the name, if that line is not
     * null.
     */
    public boolean showSecondLine;

    public BatsmanStatsView(Context context) {
        this(context, null);
    }

    public BatsmanStatsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatsmanStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Throws ClassCastException if the view's params are not LinearLayout params. Setting the
     * params again makes the next layout pass use the new weight.
     */
    private static void setWeight(View view, float weight) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.weight = weight;
        view.setLayoutParams(layoutParams);
    }

    public final void bindBatsman(BatsmanStats batsman) {
        String name = batsman.name;
        String secondLineText = batsman.secondLine;
        if (showSecondLine && secondLineText != null) {
            name = name + "\n" + secondLineText;
        }
        nameText.setText(name);
        runsText.setText(String.valueOf(batsman.runs));
        ballsText.setText(String.valueOf(batsman.balls));
        foursText.setText(String.valueOf(batsman.fours));
        sixesText.setText(String.valueOf(batsman.sixes));
        // Locale.ENGLISH keeps a dot separator on any device locale, and the format keeps two
        // decimals, so 133.333 shows as 133.33.
        strikeRateText.setText(String.format(Locale.ENGLISH, "%.2f", batsman.strikeRate));
    }

    /**
     * Changes only the name and strike-rate column weights. The other columns keep their layout
     * weights.
     */
    public final void bindPartnership(ColumnWeights partnership) {
        setWeight(nameText, partnership.nameWeight);
        setWeight(strikeRateText, partnership.strikeRateWeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameText = (TextView) findViewById(2131755494);
        strikeRateText = (TextView) findViewById(2131755499);
        sixesText = (TextView) findViewById(2131755498);
        foursText = (TextView) findViewById(2131755497);
        ballsText = (TextView) findViewById(2131755496);
        runsText = (TextView) findViewById(2131755495);
    }
}
