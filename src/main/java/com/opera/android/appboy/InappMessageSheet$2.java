/*
 * Click listener for a button whose action is NONE: it only notifies the listener with the message
 * content and dismisses the sheet, with no navigation.
 */
package com.opera.android.appboy;

import android.view.View;

import unnamed.BaseClickListener;
import unnamed.InAppMessageItem;
import unnamed.InAppMessageListener;

final class InappMessageSheet$2 extends BaseClickListener
{
    final InAppMessageListener listener;
    final InAppMessageItem message;
    final InappMessageSheet sheet;

    InappMessageSheet$2(InAppMessageListener listener, InAppMessageItem message, InappMessageSheet sheet)
    {
        super();
        this.listener = listener;
        this.message = message;
        this.sheet = sheet;
    }

    @Override
    public final void onClicked(final View v)
    {
        listener.onButtonClicked(message.content);
        sheet.dismiss();
    }
}
