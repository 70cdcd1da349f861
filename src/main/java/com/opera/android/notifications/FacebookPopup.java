/*
 * The callback from createPopup fills the title and installs the listener once the sheet is shown.
 * Whether a listener is present decides if the notification checkbox is visible and read. The add
 * button and apply install the shortcut when its box is checked and pass the notification choice
 * to listener.onStateChanged. apply only records its result in pendingState; dismiss posts that
 * record when it is set, and otherwise calls listener.onFinished and posts a CLOSED result without
 * installing anything.
 */
package com.opera.android.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.Dimmer;
import com.opera.android.custom_views.CheckBox;
import com.opera.mini.android.Browser;
import com.opera.mini.android.R;

import unnamed.AppContext;
import unnamed.AnimatedBottomSheet;
import unnamed.BaseBottomSheet;
import unnamed.DebouncedClickListener;
import unnamed.EventBus;
import unnamed.FacebookPopupListener;
import unnamed.GestureEvent;
import unnamed.FacebookPopupResult;
import unnamed.SheetCallback;
import unnamed.SheetDescriptor;

/**
 * Bottom sheet offering a home-screen shortcut and, when a listener is set, a notification opt-in.
 * The dimmer, dismiss and add-button paths each post a FacebookPopupResult through EventBus.
 */
public class FacebookPopup extends AnimatedBottomSheet {

    /**
     * Package-private so the callback from createPopup can set it. While it is null, the
     * notification checkbox is hidden and its state is ignored on every path.
     */
    FacebookPopupListener listener;
    /**
     * Set only by apply; while it is null, dismiss builds its own CLOSED result.
     */
    private FacebookPopupResult pendingState;

    public FacebookPopup(Context context) {
        this(context, null);
    }

    public FacebookPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast to FacebookPopup requires R.layout.facebook_promo to inflate this class. showLabel
     * swaps in the title string, and a null callback leaves listener unset.
     */
    public static SheetDescriptor createPopup(final boolean showLabel, final FacebookPopupListener callback) {
        return new SheetDescriptor(R.layout.facebook_promo, new SheetCallback() {
            @Override
            public final void onShown(BaseBottomSheet sheet) {
                if (showLabel) {
                    TextView title = (TextView) sheet.findViewById(R.id.title_textview);
                    title.setText(sheet.getContext().getString(R.string.speeddial_facebook));
                }
                if (callback != null) {
                    ((FacebookPopup) sheet).listener = callback;
                    sheet.findViewById(R.id.notification_checkbox).setVisibility(View.VISIBLE);
                } else {
                    sheet.findViewById(R.id.notification_checkbox).setVisibility(View.GONE);
                }
            }

            @Override
            public final void onDismissed() {
            }
        });
    }

    /**
     * Builds an intent that opens Browser on a fixed page with the "fb_shortcut" extra, wraps it
     * with a name and the app icon, and sends it as the launcher install-shortcut broadcast.
     */
    private static void installShortcut(Context context) {
        Intent shortcutIntent = new Intent();
        AppContext.ensureInitialized();
        shortcutIntent.setClass(context, Browser.class);
        shortcutIntent.setData(Uri.parse("https://m.facebook.com/?ref=opera_speed_dial"));
        shortcutIntent.putExtra("fb_shortcut", true);
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Facebook");
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.sendBroadcast(intent);
    }

    /**
     * Reads both checkboxes with null checks, installs the shortcut if it is checked and reports
     * the notification choice to listener. pendingState is assigned before super.apply, so it is
     * already set if that call leads to dismiss. For example, shortcut checked with no listener
     * gives (true, true, DIMMER_CLICK, false, false, false).
     */
    @Override
    public final void apply(Dimmer dimmer) {
        CheckBox shortcutCheckbox = (CheckBox) findViewById(R.id.shortcut_checkbox);
        CheckBox notifyCheckbox = (CheckBox) findViewById(R.id.notification_checkbox);
        boolean shortcutOn = shortcutCheckbox != null && shortcutCheckbox.isChecked();
        if (shortcutOn) {
            installShortcut(getContext());
        }
        boolean hasNotification = notifyCheckbox != null && listener != null;
        boolean notificationOn = false;
        if (hasNotification) {
            notificationOn = notifyCheckbox.isChecked();
            listener.onStateChanged(notificationOn);
        }
        pendingState = new FacebookPopupResult(shortcutOn, shortcutOn, GestureEvent.DIMMER_CLICK, hasNotification, notificationOn, notificationOn, (byte) 0);
        super.apply(dimmer);
    }

    @Override
    public final void dismiss() {
        // super.dismiss runs first, and then exactly one result is posted.
        super.dismiss();
        if (pendingState != null) {
            EventBus.post(pendingState);
        } else {
            CheckBox shortcutCheckbox = (CheckBox) findViewById(R.id.shortcut_checkbox);
            CheckBox notifyCheckbox = (CheckBox) findViewById(R.id.notification_checkbox);
            // onFinished is called only on this path; the button and apply paths call
            // onStateChanged instead.
            if (listener != null) {
                listener.onFinished();
            }
            // Unlike the click paths, the second and sixth arguments are always false here, and no
            // shortcut is installed even when its box is checked.
            EventBus.post(new FacebookPopupResult(shortcutCheckbox != null && shortcutCheckbox.isChecked(), false,
                    GestureEvent.CLOSED, (notifyCheckbox == null || listener == null)?
                            false : true, notifyCheckbox != null && listener != null && notifyCheckbox.isChecked(), false, (byte) 0));
        }
    }

    @Override
    public final int getPeekHeight() {
        return getResources().getInteger(R.integer.speeddial_add_item_sheet_peek_height);
    }

    /**
     * The checkboxes are looked up once and captured by the click listener, which reads them
     * without null checks, so the layout must contain both.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        TextView addView = (TextView) findViewById(R.id.add_button);
        final CheckBox shortcutCheckbox = (CheckBox) findViewById(R.id.shortcut_checkbox);
        final CheckBox notifyCheckbox = (CheckBox) findViewById(R.id.notification_checkbox);
        addView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View view) {
                boolean shortcutOn = shortcutCheckbox.isChecked();
                if (shortcutOn) {
                    installShortcut(FacebookPopup.this.getContext());
                }
                boolean notifyOn = false;
                if (listener != null) {
                    notifyOn = notifyCheckbox.isChecked();
                    listener.onStateChanged(notifyOn);
                }
                // Posted right away with BUTTON_CLICK, before hide(). listener != null records
                // whether the notification checkbox was shown.
                EventBus.post(new FacebookPopupResult(shortcutOn, shortcutOn, GestureEvent.BUTTON_CLICK, listener != null, notifyOn, notifyOn, (byte) 0));
                FacebookPopup.this.hide();
            }
        });
    }
}
