package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.opera.android.bar.badge.OmniBadgeButton;

import unnamed.ActionBarMode;
import unnamed.R;

/**
 * The address bar at the top: a button at its start and the URL field. It shows the current
 * tab's address, a loading state and the private-mode colours; typing in it opens the action bar
 * (the field in edit mode) until the text is entered or the bar is closed.
 */
public class OmniBar extends LinearLayout {
    public final View leftButton;
    /** The current page's badge (reader mode, data savings...), between the button and the field. */
    public final OmniBadgeButton badgeButton;
    public final UrlField urlField;
    private boolean loading;
    private boolean privateMode;

    public OmniBar(Context context) {
        this(context, null);
    }

    public OmniBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.leftButton = new ImageView(context);
        this.badgeButton = new OmniBadgeButton(context);
        this.urlField = new UrlField(context);
        // The id the suggestions look for in the window's focus (AppSettingsHolder.isEditTextFocused).
        this.urlField.setId(R.id.url_field);
        this.urlField.setHint(R.string.omnibar_hint);
        addView(this.leftButton);
        addView(this.badgeButton);
        addView(this.urlField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        update();
    }

    /** Shows the address of the current page. */
    public void setUrl(String url) {
        this.urlField.setDisplayUrl(url);
    }

    public EditText getEditText() {
        return this.urlField;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        update();
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setPrivate(boolean privateMode) {
        this.privateMode = privateMode;
    }

    public boolean isPrivate() {
        return this.privateMode;
    }

    /** Applies the private-mode colours and the loading state to the bar. */
    public void update() {
        setBackgroundResource(this.privateMode ? R.color.omnibar_private_background : R.color.omnibar_background);
        ((ImageView) this.leftButton).setImageResource(this.loading ? R.drawable.omnibar_loading : R.drawable.omnibar_secure_idle);
    }

    /** Drops typed text and shows the page's address again. */
    public void reset() {
        this.urlField.reset();
    }

    public boolean isActionBarOpen() {
        return this.urlField.hasFocus();
    }

    /** The action bar's mode that matches this bar: EXPANDED while the address is edited. */
    public ActionBarMode getMode() {
        return isActionBarOpen() ? ActionBarMode.EXPANDED : ActionBarMode.DEFAULT;
    }

    public void closeActionBar() {
        this.urlField.clearFocus();
        reset();
    }
}
