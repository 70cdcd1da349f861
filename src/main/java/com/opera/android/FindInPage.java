package com.opera.android;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.EventBus;
import unnamed.FindInPageListener;
import unnamed.IntStringPair;
import unnamed.NavigationCommandType;
import unnamed.R;
import unnamed.TabChangeListener;

/**
 * The find-in-page bar: each change of the typed word searches the page again, the arrows move
 * between matches (as IntStringPair commands that BrowserEventHandler runs on the current tab),
 * and the status shows "active/count" once the page has counted them.
 */
public class FindInPage extends LinearLayout implements TextWatcher, View.OnClickListener {
    private final EditText queryField;
    private final TextView status;
    private final Button previousButton;
    private final Button nextButton;
    private final Button closeButton;
    private final FindInPageListener listener = new FindInPageListener(this, (byte) 0);
    private TabChangeListener page;
    private int activeMatch;
    private int matchCount;
    private boolean navigationVisible;

    public FindInPage(Context context) {
        this(context, null);
    }

    public FindInPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.queryField = new EditText(context);
        this.queryField.setSingleLine();
        this.queryField.setHint(R.string.find_in_page);
        this.queryField.addTextChangedListener(this);
        this.status = new TextView(context);
        this.previousButton = addButton(context, R.string.find_in_page_previous);
        this.nextButton = addButton(context, R.string.find_in_page_next);
        this.closeButton = addButton(context, R.string.find_in_page_close);
        addView(this.queryField, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(this.status, 1);
        showNavigation(this, false);
        setVisibility(GONE);
    }

    private Button addButton(Context context, int label) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(this);
        addView(button);
        return button;
    }

    public static EditText getQueryField(FindInPage bar) {
        return bar.queryField;
    }

    public static void setActiveMatch(FindInPage bar, int activeMatch) {
        bar.activeMatch = activeMatch;
    }

    public static void setMatchCount(FindInPage bar, int matchCount) {
        bar.matchCount = matchCount;
    }

    public static int getMatchCount(FindInPage bar) {
        return bar.matchCount;
    }

    public static void updateMatchStatus(FindInPage bar) {
        bar.status.setText(bar.queryField.length() == 0 ? "" : bar.activeMatch + "/" + bar.matchCount);
    }

    public static boolean isNavigationVisible(FindInPage bar) {
        return bar.navigationVisible;
    }

    public static void showNavigation(FindInPage bar) {
        showNavigation(bar, true);
    }

    private static void showNavigation(FindInPage bar, boolean visible) {
        bar.navigationVisible = visible;
        bar.previousButton.setVisibility(visible ? VISIBLE : GONE);
        bar.nextButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isOpen() {
        return this.page != null;
    }

    /** Opens the bar over the given page, empty and focused. */
    public void open(TabChangeListener page) {
        if (this.page == null) {
            EventBus.register(this.listener);
        }
        this.page = page;
        setVisibility(VISIBLE);
        this.queryField.requestFocus();
    }

    /** Clears the page's highlights and hides the bar. */
    public void close() {
        if (this.page != null) {
            this.page.clearFindMatches();
            this.page = null;
            EventBus.unregister(this.listener);
        }
        this.queryField.setText("");
        showNavigation(this, false);
        setVisibility(GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (this.page == null) {
            return;
        }
        if (text.length() == 0) {
            EventBus.post(new IntStringPair(NavigationCommandType.CLEAR, null));
            this.activeMatch = 0;
            this.matchCount = 0;
        } else {
            EventBus.post(new IntStringPair(NavigationCommandType.SEARCH, text.toString()));
        }
        updateMatchStatus(this);
    }

    @Override
    public void onClick(View view) {
        if (view == this.closeButton) {
            close();
        } else if (this.page != null) {
            if (view == this.nextButton) {
                EventBus.post(new IntStringPair(NavigationCommandType.NEXT, null));
            } else if (view == this.previousButton) {
                EventBus.post(new IntStringPair(NavigationCommandType.PREVIOUS, null));
            }
        }
    }
}
