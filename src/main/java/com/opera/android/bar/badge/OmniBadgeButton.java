package com.opera.android.bar.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BadgeController;
import unnamed.BadgeEventHandler;
import unnamed.BadgeType;
import unnamed.BadgeUpdateEvent;
import unnamed.BrowserActivity;
import unnamed.DataUsageStats;
import unnamed.EventBus;
import unnamed.OmniBadgeAnimator;
import unnamed.OmniBadgeBinding;
import unnamed.R;
import unnamed.ReaderModeTipHost;
import unnamed.SlideBanner;

/**
 * The badge at the start of the omnibar: an icon for the current tab's state (reader mode, media
 * links, data savings, ad blocking...) and a short text, such as the number of blocked ads, that
 * OmniBadgeAnimator flips in beside it. A click posts an OmniBadgeBinding with the shown state.
 */
public class OmniBadgeButton extends LinearLayout implements View.OnClickListener {
    /** Icons indexed by BadgeType ordinal; Gone has none. */
    private static final int[] ICONS = {
        0,
        R.drawable.ic_badge_web_page,
        R.drawable.ic_badge_reader_mode_on,
        R.drawable.ic_badge_reader_mode_off,
        R.drawable.ic_badge_media_links,
        R.drawable.ic_icn_ad_block,
        R.drawable.ic_badge_data_savings,
        R.drawable.ic_badge_facebook,
    };

    public BadgeController controller;
    public BadgeType badgeType = BadgeType.Gone;
    private final ImageView iconView;
    private final TextView textView;
    private final OmniBadgeAnimator animator;
    private long lastChangeTime;
    private int shownBlockedCount = -1;

    public OmniBadgeButton(Context context) {
        this(context, null);
    }

    public OmniBadgeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.iconView = new ImageView(context);
        this.textView = new TextView(context);
        addView(this.iconView);
        addView(this.textView);
        this.animator = new OmniBadgeAnimator(this, (byte) 0);
        this.controller = new BadgeController();
        this.controller.badgeButton = this;
        setOnClickListener(this);
        setVisibility(GONE);
        // Tab, load and setting events keep the badge up to date; a click is handled there too.
        EventBus.register(new BadgeEventHandler(this.controller, (byte) 0));
    }

    /**
     * The heads-up banner of the savings, ad blocking and Facebook badges uses the window's headsup;
     * the reader mode tip shows on the main screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.controller.slideBanner == null) {
            this.controller.slideBanner = new SlideBanner((ViewGroup) getRootView().findViewById(R.id.headsup), this);
            this.controller.snackbarHost = new ReaderModeTipHost((BrowserActivity) getContext());
        }
    }

    public static ImageView getIconView(OmniBadgeButton button) {
        return button.iconView;
    }

    public static TextView getTextView(OmniBadgeButton button) {
        return button.textView;
    }

    public static int[] getIcons(OmniBadgeButton button) {
        return ICONS;
    }

    public static int[] getIconResIds(OmniBadgeButton button) {
        return ICONS;
    }

    /** When the shown icon last changed, so that a new icon stays up a moment before a flip. */
    public static long getLastChangeTime(OmniBadgeButton button) {
        return button.lastChangeTime;
    }

    public static long getLastShownTime(OmniBadgeButton button) {
        return button.lastChangeTime;
    }

    /** Longer texts stay up longer. */
    public static boolean isLongDisplay(OmniBadgeButton button) {
        return button.textView.getText().length() > 3;
    }

    public static boolean needsLongTimeout(OmniBadgeButton button) {
        return isLongDisplay(button);
    }

    /** Shows the text view only while it has text, then lays the button out again. */
    public static void relayout(OmniBadgeButton button) {
        button.textView.setVisibility(button.textView.getText().length() > 0 ? VISIBLE : GONE);
        button.requestLayout();
    }

    public static void updateTextView(OmniBadgeButton button) {
        relayout(button);
    }

    public BadgeType getBadgeType() {
        return this.badgeType;
    }

    /** Recomputes the badge from the current tab and settings and shows its icon. */
    public void updateState() {
        BadgeType type = this.controller.computeBadgeState(null);
        if (type != this.badgeType) {
            this.badgeType = type;
            this.lastChangeTime = System.currentTimeMillis();
            EventBus.post(new BadgeUpdateEvent(this, type, (byte) 0));
            if (type != BadgeType.AdBlockingOn) {
                this.shownBlockedCount = -1;
                this.animator.setBadgeText(null);
            }
            if (type == BadgeType.Gone) {
                setVisibility(GONE);
            } else {
                this.iconView.setImageResource(ICONS[type.ordinal()]);
                setVisibility(VISIBLE);
            }
        }
        if (type == BadgeType.AdBlockingOn) {
            updateBlockedCount();
        }
    }

    /** Flips in the number of ads blocked so far when it has changed since it was last shown. */
    public void updateBlockedCount() {
        int count = DataUsageStats.getAdsBlocked();
        if (count != this.shownBlockedCount) {
            this.animator.textShown = false;
            this.animator.setBadgeText(String.valueOf(count));
        }
        this.shownBlockedCount = count;
    }

    /** The omnibar became visible: bring the badge up to date. */
    public void relayout() {
        updateState();
    }

    @Override
    public void onClick(View view) {
        EventBus.post(new OmniBadgeBinding(this, this.badgeType, (byte) 0));
    }
}
