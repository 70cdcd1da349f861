/*
 * Extends the library undo bar so its message area, divider and edge backgrounds follow the
 * content and the layout direction. onFinishInflate looks up the child views, styles the message
 * like a toast, disables the action button and runs refreshState. The override of a reruns
 * refreshState after the superclass call, so the layout follows each change.
 */
package com.opera.android.undo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jensdriller.libs.undobar.UndoBarView;
import com.opera.android.custom_views.StylingTextView;

import unnamed.StringUtils;
import unnamed.Views;

public class OperaUndoBarView extends UndoBarView
{
    public TextView actionButton;
    public StylingTextView messageView;
    private View iconView;
    private View dividerView;

    public OperaUndoBarView(Context context)
    {
        super(context);
    }

    public OperaUndoBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public OperaUndoBarView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        actionButton = (TextView)findViewById(0x7f1201e8);
        iconView = findViewById(0x7f120463);
        messageView = (StylingTextView)findViewById(0x7f120465);
        Views.applyToastTextStyle(messageView);
        dividerView = findViewById(0x7f120464);
        // The button starts disabled, and nothing in this class enables it.
        actionButton.setEnabled(false);
        // This must come after the lookups above, because refreshState dereferences messageView,
        // dividerView, iconView and actionButton.
        refreshState();
    }

    public final void refreshState()
    {
        boolean flag;
        boolean rtl;

        // The message counts as present when it has text or an icon, so an empty string with no
        // icon takes the collapsed branch.
        if (!TextUtils.isEmpty(messageView.getText()) || messageView.icon != null)
        {
            flag = true;
        }
        else
        {
            flag = false;
        }

        if (!flag)
        {
            // 8 is View.GONE, so the divider and message take no space and the bar shows one plain
            // background.
            dividerView.setVisibility(8);
            messageView.setVisibility(8);
            actionButton.setBackgroundResource(0);
            setBackgroundResource(0x7f02014d);
            return;
        }

        // 0 is View.VISIBLE.
        dividerView.setVisibility(0);
        messageView.setVisibility(0);
        // The action button and the icon get opposite drawables: in right-to-left layout the
        // button takes 0x7f02014a and the icon takes 0x7f02014b, and left-to-right swaps them.
        rtl = StringUtils.isRtl(iconView);

        if (rtl)
        {
            flag = true;
        }
        else
        {
            flag = false;
        }

        int background;
        if (flag)
        {
            background = 0x7f02014a;
        }
        else
        {
            background = 0x7f02014b;
        }

        actionButton.setBackgroundResource(background);

        if (!rtl)
        {
            flag = true;
        }
        else
        {
            flag = false;
        }

        if (flag)
        {
            background = 0x7f02014a;
        }
        else
        {
            background = 0x7f02014b;
        }

        iconView.setBackgroundResource(background);
    }

    @Override
    public final void a(CharSequence text)
    {
        super.a(text);
        refreshState();
    }
}
