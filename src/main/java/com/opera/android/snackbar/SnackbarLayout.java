package com.opera.android.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.DismissReason;
import unnamed.SnackbarItem;

/**
 * The bar at the bottom of the main screen that SnackbarQueue shows its items in, one at a time:
 * the message and, when the item has one, its action button. An item goes when its action is
 * pressed, when its duration runs out, or when the code dismisses it; then the next one shows.
 */
public class SnackbarLayout extends LinearLayout {
    /** The item that shows first, then the ones waiting. */
    public final Queue<SnackbarItem> items = new LinkedList<>();
    public boolean showing;
    private final TextView messageView;
    private final Button actionView;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss(DismissReason.TIMEOUT);
        }
    };

    public SnackbarLayout(Context context) {
        this(context, null);
    }

    public SnackbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        messageView = new TextView(context);
        actionView = new Button(context);
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(actionView);
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SnackbarItem item = items.peek();
                if (item != null && item.listener != null) {
                    item.listener.onAction();
                }
                dismiss(DismissReason.ACTION);
            }
        });
        setVisibility(GONE);
    }

    public void show(SnackbarItem item) {
        items.offer(item);
        if (!showing) {
            showNext();
        }
    }

    /** Takes the showing item away, telling its listener why, and shows the next one. */
    public void dismiss(int reason) {
        if (!showing) {
            return;
        }
        removeCallbacks(timeout);
        SnackbarItem item = items.poll();
        showing = false;
        setVisibility(GONE);
        if (item.listener != null) {
            item.listener.onDismiss(reason);
        }
        if (!items.isEmpty()) {
            showNext();
        }
    }

    private void showNext() {
        SnackbarItem item = items.peek();
        showing = true;
        messageView.setText(item.message);
        // SnackbarQueue's callers pass (text, milliseconds, action label, style), so the item holds
        // the time in gravity and the action's label in duration.
        actionView.setVisibility(item.duration != 0 ? VISIBLE : GONE);
        if (item.duration != 0) {
            actionView.setText(item.duration);
        }
        setVisibility(VISIBLE);
        if (item.gravity > 0) {
            postDelayed(timeout, item.gravity);
        }
    }
}
