/*
 * Bottom sheet for in-app messages. setupButtons wires one of two buttons to the message: positive
 * when the message is enabled, neutral otherwise. Its click listeners dismiss the sheet and may
 * navigate. show posts a screen event and a sheet spec whose binder carries the listener.
 * createMessage turns a raw message into an item and drops news-feed messages.
 */
package com.opera.android.appboy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.custom_views.StylingButton;

import unnamed.BottomSheet;
import unnamed.ClickAction;
import unnamed.EventBus;
import unnamed.InAppMessage;
import unnamed.InAppMessageBinder;
import unnamed.InAppMessageItem;
import unnamed.InAppMessageListener;
import unnamed.ModelHolder;
import unnamed.ScreenEvent;
import unnamed.SheetSpec;

public class InappMessageSheet extends BottomSheet
{
    private static final String TAG = InappMessageSheet.class.getSimpleName();

    /**
     * At most one button stays visible. A null message, a null click action, a URI action without
     * a uri, or any action other than NONE and URI hides both, even after text has been set. Null
     * text becomes an empty label.
     */
    public static void setupButtons(StylingButton positive, StylingButton neutral, final InAppMessageItem message,
                                    final InAppMessageListener listener, final InappMessageSheet sheet)
    {
        boolean visible = true;
        if (message == null)
        {
            visible = false;
        }
        else
        {
            StylingButton visibleButton = positive;
            if (!message.enabled)
            {
                positive.setVisibility(View.GONE);
                visibleButton = neutral;
            }
            else
            {
                neutral.setVisibility(View.GONE);
            }

            if (message.content.text != null)
            {
                visibleButton.setText(message.content.text);
            }
            else
            {
                visibleButton.setText("");
            }

            if (message.content.clickAction == null)
            {
                visible = false;
            }
            else
            {
                switch (message.content.clickAction)
                {
                case NONE:
                    visibleButton.setOnClickListener(new InappMessageSheet$2(listener, message, sheet));
                    visibleButton.setVisibility(View.VISIBLE);
                    break;
                case URI:
                    if (message.content.uri != null)
                    {
                        visibleButton.setOnClickListener(new InappMessageSheet$1(listener, message, sheet));
                        visibleButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        visible = false;
                    }
                    break;
                default:
                    visible = false;
                    break;
                }
            }
        }
        if (!visible)
        {
            positive.setVisibility(View.GONE);
            neutral.setVisibility(View.GONE);
        }
    }

    public static void show(InAppMessageListener listener)
    {
        EventBus.post(new ScreenEvent());
        EventBus.post(new ModelHolder(new SheetSpec(2130968760,
                                                          new InAppMessageBinder(listener))));
    }

    /**
     * Both shorter constructors chain to the three-argument one with null attributes and a default
     * style of 0.
     */
    public InappMessageSheet(final Context context)
    {
        this(context, null);
    }

    public InappMessageSheet(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public InappMessageSheet(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null for a NEWS_FEED click action, so callers must handle a missing item; the item
     * is still constructed first.
     */
    public static InAppMessageItem createMessage(InAppMessage inappMessage)
    {
        InAppMessageItem message = new InAppMessageItem(inappMessage);
        if (inappMessage.clickAction == ClickAction.NEWS_FEED)
        {
            return null;
        }
        return message;
    }
}
