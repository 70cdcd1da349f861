package com.opera.android.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.OmniBar;
import com.opera.android.browser.BrowserFragment;

import unnamed.ActionBarMode;
import unnamed.ActionBarUpdater;
import unnamed.Tab;

/**
 * The main screen's top bar. contentView is the bar's own content (the omni bar), hidden in
 * fullscreen; a hub page puts its title into titleView and its own views into
 * customViewContainer, and tints the bar through setBarColors and setBarAlpha.
 */
public class ActionBar extends FrameLayout {
    public View contentView;
    public FrameLayout customViewContainer;
    public TextView titleView;
    public boolean privateMode;
    public boolean laidOut;
    /** Run once, after the first layout, when it was set before the bar was laid out. */
    public Runnable pendingLayoutAction;
    /** Follows the omni bar: EXPANDED while its address is edited. */
    public ActionBarMode mode = ActionBarMode.DEFAULT;
    /** The page title and fullscreen flag the bar is to show; ActionBarUpdater applies them. */
    public final DisplayModel model = new DisplayModel();
    /** Coalesces the redraws that title and fullscreen changes ask for. */
    private final ActionBarUpdater updater = new ActionBarUpdater(this, (byte) 0);
    /** The tabs whose active one the bar shows (BrowserActivity hands it the browser fragment). */
    public BrowserFragment tabProvider;

    public ActionBar(Context context) {
        super(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        titleView = new TextView(getContext());
        addView(titleView);
        customViewContainer = new FrameLayout(getContext());
        customViewContainer.setVisibility(GONE);
        addView(customViewContainer);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        laidOut = true;
        if (pendingLayoutAction != null) {
            Runnable action = pendingLayoutAction;
            pendingLayoutAction = null;
            action.run();
        }
    }

    /** The bar's background color and its left, top and right insets. */
    public void setBarColors(int color, int insetLeft, int insetTop, int insetRight) {
        setBackgroundColor(color);
        setPadding(insetLeft, insetTop, insetRight, getPaddingBottom());
    }

    public void setBarAlpha(float alpha, boolean animate) {
        if (getBackground() == null) {
            return;
        }
        int value = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        if (animate) {
            android.animation.ObjectAnimator.ofInt(getBackground().mutate(), "alpha", value).start();
        } else {
            getBackground().mutate().setAlpha(value);
        }
    }

    public void setMode(ActionBarMode mode) {
        this.mode = mode;
    }

    /** Redraws the omni bar's icons in the bar's current (private or normal) colours. */
    public void updateIcons() {
        OmniBar omniBar = (OmniBar) findViewById(unnamed.R.id.omni_bar);
        if (omniBar != null) {
            omniBar.setPrivate(this.privateMode);
            omniBar.update();
        }
    }

    /** Shows the state's title and hides the bar's own content (the omni bar) in fullscreen. */
    public static void applyDisplayState(ActionBar bar, DisplayModel state) {
        bar.titleView.setText(state.title);
        bar.contentView.setVisibility(state.fullscreen ? GONE : VISIBLE);
    }

    /** Shows the state; with updateCurUrl the omni bar shows the active tab's address again. */
    public static void refreshState(ActionBar bar, DisplayModel state, boolean updateCurUrl) {
        applyDisplayState(bar, state);
        OmniBar omniBar = (OmniBar) bar.findViewById(unnamed.R.id.omni_bar);
        Tab tab = bar.tabProvider != null ? bar.tabProvider.getActiveTab() : null;
        if (updateCurUrl && omniBar != null && tab != null) {
            omniBar.setUrl(tab.getUrl());
        }
    }

    /** The title to show, given as a string resource id; the next update shows it. */
    public static void setTitleValue(ActionBar bar, int titleRes) {
        bar.model.title = bar.getContext().getText(titleRes);
    }

    public static ActionBarUpdater getUpdater(ActionBar bar) {
        return bar.updater;
    }

    public static boolean isFullscreen(ActionBar bar) {
        return bar.model.fullscreen;
    }

    public static void setFullscreen(ActionBar bar, boolean fullscreen) {
        bar.model.fullscreen = fullscreen;
    }

    public static BrowserFragment getTabProvider(ActionBar bar) {
        return bar.tabProvider;
    }

    public static final class DisplayModel {
        public CharSequence title;
        public boolean fullscreen;

        /** A copy of what the bar is to show now, so later changes wait for the next apply. */
        public DisplayModel getDisplayState() {
            DisplayModel state = new DisplayModel();
            state.title = title;
            state.fullscreen = fullscreen;
            return state;
        }
    }
}
