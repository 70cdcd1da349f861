/*
 * Shows a ScoreState as one row of six TextViews looked up after inflation. onFinishInflate must
 * have run before bindStats or setBarWeights, because both use the looked-up views; setBarWeights
 * then changes column widths through LinearLayout weights.
 */
package com.opera.android.hub.internal.cricket.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import unnamed.ColumnWeights;
import unnamed.ScoreState;

public class BatsmanStatsView extends LinearLayout {

    public TextView nameView;
    public TextView strikeRateView;
    public TextView sixesView;
    public TextView foursView;
    public TextView ballsView;
    public TextView runsView;
    public boolean showSecondaryText;

    public BatsmanStatsView(Context context) {
        this(context, null);
    }

    public BatsmanStatsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatsmanStatsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Requires the view's layout params to be LinearLayout params, as they are for direct children
     * of this LinearLayout; setting them back makes the view lay out again.
     */
    private static void setWeight(View view, float weight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = weight;
        view.setLayoutParams(layoutParams);
    }

    public final void bindStats(ScoreState score) {
        String name = score.teamName;
        String role = score.status;

        // The status line is appended under the name only when showSecondaryText is set and a
        // status exists.
        if (showSecondaryText && role != null) {
            name = name + "\n" + role;
        }
        nameView.setText(name);
        runsView.setText(String.valueOf(score.runs));
        ballsView.setText(String.valueOf(score.wickets));
        foursView.setText(String.valueOf(score.overs));
        sixesView.setText(String.valueOf(score.balls));
        // Locale.ENGLISH keeps a dot as the decimal separator regardless of device locale; for
        // example 133.333 becomes "133.33".
        strikeRateView.setText(String.format(Locale.ENGLISH, "%.2f", score.runRate));
    }

    /**
     * Only the name and strike-rate columns are reweighted; the other columns keep their layout
     * weights.
     */
    public final void setBarWeights(ColumnWeights weights) {
        setWeight(nameView, weights.nameWeight);
        setWeight(strikeRateView, weights.strikeRateWeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        nameView = (TextView) findViewById(2131755521);

        strikeRateView = (TextView) findViewById(2131755526);
        sixesView = (TextView) findViewById(2131755525);
        foursView = (TextView) findViewById(2131755524);
        ballsView = (TextView) findViewById(2131755523);
        runsView = (TextView) findViewById(2131755522);

    }

}
