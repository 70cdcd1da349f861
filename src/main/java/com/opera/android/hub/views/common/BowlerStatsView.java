/*
 * A row that shows a bowler's name, balls, wickets, runs, extras, economy and maidens. The fields
 * are set in onFinishInflate, so the view must come from XML inflation before bindBowler or
 * showWickets runs.
 */
package com.opera.android.hub.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import unnamed.BowlerStats;

public class BowlerStatsView extends LinearLayout {

    public TextView nameText;

    public TextView ballsText;

    public TextView wicketsText;

    public TextView runsText;

    public TextView extraText;

    public TextView economyText;

    public TextView maidensText;

    public BowlerStatsView(Context context) {
        this(context, null);
    }

    public BowlerStatsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BowlerStatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only makes the wickets column visible; no method here hides it again.
     */
    public final void showWickets() {
        wicketsText.setVisibility(VISIBLE);
    }

    public final void bindBowler(BowlerStats bowler) {
        nameText.setText(bowler.name);
        wicketsText.setText(String.valueOf(bowler.wickets));
        // Economy is fixed to two decimals with a dot separator, so 4.5 shows as 4.50.
        economyText.setText(String.format(Locale.ENGLISH, "%.2f", bowler.economy));
        runsText.setText(String.valueOf(bowler.runs));
        maidensText.setText(String.valueOf(bowler.maidens));
        ballsText.setText(String.valueOf(bowler.balls));
        // extra is set as given, while the numeric fields go through String.valueOf.
        extraText.setText(bowler.extra);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameText = (TextView) findViewById(2131755494);
        wicketsText = (TextView) findViewById(2131755504);
        economyText = (TextView) findViewById(2131755503);
        runsText = (TextView) findViewById(2131755502);
        // Uses the same id that BatsmanStatsView uses for runsText, so a bowler layout must give
        // that id to its maidens column.
        maidensText = (TextView) findViewById(2131755495);
        ballsText = (TextView) findViewById(2131755501);
        extraText = (TextView) findViewById(2131755500);
    }
}
