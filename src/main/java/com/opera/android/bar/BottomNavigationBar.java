package com.opera.android.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.opera.android.browser.BrowserFragment;

import unnamed.BackForwardEvent;
import unnamed.BottomNavigationEventHandler;
import unnamed.EventBus;
import unnamed.MenuOpenEvent;
import unnamed.NavigationKind;
import unnamed.R;
import unnamed.StringHolder;
import unnamed.Tab;

/**
 * The bottom bar of the phone layout: back, forward, home (the start page in the current tab)
 * and the main menu. refresh() enables back and forward by what the current tab can do.
 */
public class BottomNavigationBar extends LinearLayout {
    private final Button back;
    private final Button forward;
    /** The tabs the bar follows (BrowserActivity hands it the browser fragment); null until then. */
    public BrowserFragment tabProvider;
    private final BottomNavigationEventHandler eventHandler = new BottomNavigationEventHandler(this, (byte) 0);

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        back = addButton(R.string.bottom_bar_back, new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tab tab = currentTab();
                if (tab != null && tab.canGoBack()) {
                    EventBus.post(new BackForwardEvent(NavigationKind.BACK));
                    tab.goBack();
                }
            }
        });
        forward = addButton(R.string.bottom_bar_forward, new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tab tab = currentTab();
                if (tab != null && tab.canGoForward()) {
                    EventBus.post(new BackForwardEvent(NavigationKind.FORWARD));
                    tab.goToIndex(tab.getCurrentIndex() + 1);
                }
            }
        });
        addButton(R.string.bottom_bar_home, new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.post(new StringHolder("operaui://startpage"));
            }
        });
        addButton(R.string.bottom_bar_menu, new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.post(new MenuOpenEvent());
            }
        });
        setPrivateMode(false);
    }

    private Button addButton(int textId, OnClickListener listener) {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(textId);
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private Tab currentTab() {
        return tabProvider == null ? null : tabProvider.getActiveTab();
    }

    public static BrowserFragment getTabProvider(BottomNavigationBar bar) {
        return bar.tabProvider;
    }

    /** Back and forward follow the current tab's history. */
    public void refresh() {
        updateForTab(this, currentTab());
    }

    public static void updateForTab(BottomNavigationBar bar, Tab tab) {
        bar.back.setEnabled(tab != null && tab.canGoBack());
        bar.forward.setEnabled(tab != null && tab.canGoForward());
    }

    /** The bar follows tab events while it is on screen (BottomNavigationEventHandler). */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this.eventHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.unregister(this.eventHandler);
        super.onDetachedFromWindow();
    }

    /** The private-mode colours while the current tab is private. */
    public void setPrivateMode(boolean privateMode) {
        setBackgroundResource(privateMode ? R.color.omnibar_private_background : R.color.omnibar_background);
    }
}
