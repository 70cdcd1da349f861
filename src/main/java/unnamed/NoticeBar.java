package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * A message bar at the bottom of the activity with an optional action button. A persistent bar
 * stays until it is acted on or swiped away; others go after a few seconds.
 */
public final class NoticeBar {
    private final Context context;
    private final int textId;
    private int actionTextId;
    private DialogAction action;
    public boolean persistent;
    /** Told when the shown bar goes away, however it went (the main activity's queue uses it). */
    Runnable dismissListener;
    private Snackbar shown;

    private NoticeBar(Context context, int textId) {
        this.context = context;
        this.textId = textId;
    }

    public static NoticeBar make(Context context, int textId) {
        return new NoticeBar(context, textId);
    }

    /** iconId is not shown: the bar's action is a text button. */
    public final NoticeBar setAction(int actionTextId, int iconId, DialogAction action) {
        this.actionTextId = actionTextId;
        this.action = action;
        return this;
    }

    /** Queues the bar in the main activity (SnackbarShowEvent); it shows when its turn comes. */
    public final void show(boolean animate) {
        EventBus.post(new SnackbarShowEvent(this, 0));
    }

    /**
     * Shows the bar over the activity's content (the main activity's queue calls it); without an
     * activity there is nowhere to show it, and the queue goes on. A bar dismissed without its
     * action tells the action onCancel.
     */
    final void display() {
        if (!(context instanceof Activity)) {
            dismissListener.run();
            return;
        }
        View content = ((Activity) context).findViewById(android.R.id.content);
        Snackbar bar = Snackbar.make(content, textId, persistent ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
        // A bar without an action label (0) shows no button.
        if (action != null && actionTextId != 0) {
            final DialogAction dialogAction = action;
            bar.setAction(actionTextId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogAction.onConfirm();
                }
            });
            bar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    if (event != DISMISS_EVENT_ACTION) {
                        dialogAction.onCancel();
                    }
                }
            });
        }
        bar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                shown = null;
                if (dismissListener != null) {
                    dismissListener.run();
                }
            }
        });
        shown = bar;
        bar.show();
    }

    /** Takes the bar off the screen, or out of the main activity's queue (SnackbarDismissEvent). */
    public final void dismiss() {
        EventBus.post(new SnackbarDismissEvent(this));
    }

    /** Takes the bar off the screen if it shows. */
    final void hide() {
        if (shown != null) {
            shown.dismiss();
        }
    }
}
