package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bar of action buttons along the bottom of the activity while a screen offers actions on what it
 * shows (the synced Speed Dial: restore, delete). One bar at a time: show replaces the last one.
 * Each action id has a string of the same name for its label; a tap hands the id to the listener,
 * which is first bound (as a popup listener is when its menu shows).
 */
public final class ActionToolbar {
    /** The bar last shown; it stays after hide so callers can still read its view. */
    public static ActionToolbar instance;

    private final CheckablePopupListener listener;
    private final LinearLayout view;

    private ActionToolbar(Activity activity, CheckablePopupListener listener) {
        this.listener = listener;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setBackgroundColor(0xF0FFFFFF);
    }

    public static ActionToolbar show(Activity activity, CheckablePopupListener listener) {
        hide();
        instance = new ActionToolbar(activity, listener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(instance.view, params);
        return instance;
    }

    /** Adds a button for the action id, labelled with the string of the same name. */
    public ActionToolbar addItem(final int id) {
        Resources resources = view.getResources();
        TextView button = new TextView(view.getContext());
        button.setId(id);
        button.setGravity(Gravity.CENTER);
        int padding = (int) DimensionUtils.dpToPx(12.0F);
        button.setPadding(padding, padding, padding, padding);
        button.setText(resources.getIdentifier(resources.getResourceEntryName(id), "string", view.getContext().getPackageName()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isEnabled() || !view.isEnabled()) {
                    return;
                }
                listener.bind(null);
                listener.onItemClick(id);
            }
        });
        view.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        return this;
    }

    public View getView() {
        return view;
    }

    public static boolean isShown() {
        return instance != null && instance.view.getParent() != null;
    }

    /** Takes the bar off the activity and tells the listener. */
    public static void hide() {
        if (isShown()) {
            ((ViewGroup) instance.view.getParent()).removeView(instance.view);
            instance.listener.onDismissed();
        }
    }
}
