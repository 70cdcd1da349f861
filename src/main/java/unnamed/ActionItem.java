/*
 * Pairs a layout resource with an optional ToolbarItem2 toolbar entry. inflate resolves the layout
 * through AppUtils, inflates it without attaching it to the container and, when an item is set,
 * binds the item to the new view. release later drops that view and the item's view references.
 * setItem must run before getActionView or attachPopup, because both dereference the item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ActionItem {
    final int layoutRes;
    /**
     * The view returned by the last inflate; release clears it.
     */
    private View view;
    public ToolbarItem2 item;
    /** For a toolbar button (ActionBuilderHost): whether it starts enabled. */
    public boolean enabled = true;

    private ActionItem(int layoutResId) {
        layoutRes = layoutResId;
    }

    public static ActionItem of(int layoutResId) {
        return new ActionItem(layoutResId);
    }

    public final View getActionView() {
        // Searches the item's content container, so this returns null until the item's state has
        // been bound.
        return item.findChildView(2131755096);
    }

    public final View inflate(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(AppUtils.resolveLayout(layoutRes), container, false);
        if (item != null) {
            item.bind(view, inflater);
        }
        return view;
    }

    public final ActionItem setItem(int labelResId, View.OnClickListener clickListener) {
        item = ToolbarItem2.createPrimary(labelResId, clickListener);
        return this;
    }

    public final PopupMenuBuilder attachPopup(Context context, CheckablePopupListener popupListener) {
        return item.attachPopup(context, popupListener);
    }

    public final void release() {
        view = null;
        if (item != null) {
            item.release();
        }
    }
}
