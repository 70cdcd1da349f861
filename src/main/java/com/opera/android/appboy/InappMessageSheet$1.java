/*
 * Click listener for a button whose action is URI; it notifies the listener with the message
 * content and dismisses the sheet before navigating. URIs with the push-action scheme prefix are
 * parsed into a push action whose intent is started, and a null action is ignored. Any other URI
 * is built into a task marked as a user-initiated UI link and posted to the main thread through
 * the event bus.
 */
package com.opera.android.appboy;

import android.content.Context;
import android.view.View;

import unnamed.BaseClickListener;
import unnamed.CommonUtils;
import unnamed.EventBus;
import unnamed.InAppMessageItem;
import unnamed.InAppMessageListener;
import unnamed.NavigationSource;
import unnamed.PushAction;
import unnamed.ShareManager;
import unnamed.ShareTaskBuilder;
import unnamed.SortType;

final class InappMessageSheet$1 extends BaseClickListener
{
    final InAppMessageListener listener;
    final InAppMessageItem message;
    final InappMessageSheet sheet;

    InappMessageSheet$1(InAppMessageListener listener, InAppMessageItem message, InappMessageSheet sheet)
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

        final Context ctx = v.getContext();

        String cUri = message.content.uri.toString();
        if (cUri.startsWith("appboy://"))
        {
            PushAction action = CommonUtils.parsePushAction(cUri, null);
            if (action != null)
                ctx.startActivity(action.getIntent(ctx));
        }
        else
        {
            ShareTaskBuilder task2 = ShareManager.create(cUri);
            task2.source = NavigationSource.UiLink;
            task2 = task2.setFromUser(true);
            task2.sortType = SortType.SAME_AS_LAST_ACTIVE;
            EventBus.postToMainThread(task2.build());
        }
    }
}
