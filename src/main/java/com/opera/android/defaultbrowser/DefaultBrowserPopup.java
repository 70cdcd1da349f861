package com.opera.android.defaultbrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.AnimatedBottomSheet;
import unnamed.BaseBottomSheet;
import unnamed.Consumer;
import unnamed.DefaultBrowserHelper;
import unnamed.DefaultDialogType;
import unnamed.DialogEvent;
import unnamed.DialogResult;
import unnamed.EventBus;
import unnamed.R;
import unnamed.SheetCallback;
import unnamed.SheetDescriptor;

/**
 * The sheet that asks the user to make this browser the default one: a message, a button that
 * acts and one that leaves it for now. The other default-browser sheets are this one with their
 * own message and action.
 */
public class DefaultBrowserPopup extends AnimatedBottomSheet {

    public DefaultBrowserPopup(Context context) {
        super(context);
    }

    public DefaultBrowserPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Offers to pick this browser for links (the system chooser, or clearing another default). */
    public static SheetDescriptor createSheet() {
        return create(DefaultDialogType.AutomaticSetDefault, R.string.default_browser_message, R.string.default_browser_set, new Consumer<Context>() {
            @Override
            public void accept(Context context) {
                DefaultBrowserHelper.resetDefaultBrowser(context);
            }
        });
    }

    public static SheetDescriptor create(final DefaultDialogType type, final int messageId, final int actionId, final Consumer<Context> action) {
        return new SheetDescriptor(R.layout.default_browser_popup, new SheetCallback() {
            @Override
            public void onShown(final BaseBottomSheet sheet) {
                ((TextView) sheet.findViewById(R.id.default_browser_message)).setText(messageId);
                TextView button = (TextView) sheet.findViewById(R.id.default_browser_action);
                button.setText(actionId);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The answer is known only when the user comes back (SessionLifecycle).
                        if (type != null) EventBus.post(new DialogEvent(type, DialogResult.PENDING));
                        sheet.hide();
                        action.accept(view.getContext());
                    }
                });
                sheet.findViewById(R.id.default_browser_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (type != null) EventBus.post(new DialogEvent(type, DialogResult.DECLINED));
                        sheet.hide();
                    }
                });
            }

            @Override
            public void onDismissed() {
            }
        });
    }
}
