/*
 * Shows a BattingRecord as one row of seven TextViews looked up after inflation, so
 * bindBowlerStats must not be called before onFinishInflate has run.
 */
package com.opera.android.hub.internal.cricket.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import unnamed.BattingRecord;

public class BowlerStatsView extends LinearLayout {

    public TextView nameView;
    public TextView wicketsView;
    public TextView economyView;
    public TextView runsView;
    public TextView maidensView;
    public TextView oversView;
    public TextView teamView;

    public BowlerStatsView(Context context) {
        this(context, null);
    }

    public BowlerStatsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BowlerStatsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Call when wickets need to be shown.
     */
    public final void showWickets() {
        // Nothing in this class hides the column again, so the change lasts for the life of the
        // view.
        wicketsView.setVisibility(View.VISIBLE);
    }

    public final void bindBowlerStats(BattingRecord record) {
        nameView.setText(record.name);
        wicketsView.setText(String.valueOf(record.wickets));
        // Economy is always shown with two decimals and a dot separator; for example 4.5 appears
        // as "4.50".
        economyView.setText(String.format(Locale.ENGLISH, "%.2f", record.economy));
        runsView.setText(String.valueOf(record.runs));
        maidensView.setText(String.valueOf(record.maidens));
        oversView.setText(String.valueOf(record.overs));
        // Text comes straight from the record, so a null name or team shows as empty text.
        teamView.setText(record.team);
    }

    @Override
    protected void onFinishInflate() {
        // The lookups only find children once inflation has completed; an id missing from the
        // layout leaves its field null.
        super.onFinishInflate();

        nameView = (TextView) findViewById(2131755521);

        wicketsView = (TextView) findViewById(2131755531);
        economyView = (TextView) findViewById(2131755530);
        runsView = (TextView) findViewById(2131755529);
        maidensView = (TextView) findViewById(2131755522);
        oversView = (TextView) findViewById(2131755528);
        teamView = (TextView) findViewById(2131755527);

    }

}
