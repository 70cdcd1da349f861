/*
 * Single-choice list popup shown at construction: each item carries a tag, and a click marks that
 * item selected and passes its tag to the listener. select keeps at most one view selected by
 * clearing the previous one. addScrollableItem preselects an existing item and scrolls it into
 * view once it is laid out.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class SelectablePopup extends AnchoredPopup {

    private View selectedView;

    public SelectablePopup(Context context, final TagPopupListener listener, View view) {
        // Defaults to the start side of the anchor.
        this(context, listener, view, Gravity.START);
    }

    public SelectablePopup(Context context, final TagPopupListener listener, View view, int gravity) {
        super(context, listener);
        show(view, gravity);

        popup.setItemClickListener(new OnItemClickFilter() {
            @Override public final boolean onItemClicked(View view) {
                select(view);
                // The listener's boolean return becomes the click result; the item stays selected
                // whatever is returned.
                return listener.onTagSelected(view.getTag());
            }
        });
    }

    public final SelectablePopup addHeaderItem() {
        View view = inflater.inflate(R.layout.selectable_popup_header, popup.getListContainer(), false);
        ((TextView)view).setText(R.string.sort_by);
        // The header gets View.NO_ID (-1) and is added directly, not through addView2.
        view.setId(-1);
        popup.getListContainer().addView(view);
        return this;
    }

    @SuppressLint("ResourceType")
    public final SelectablePopup addTaggedItem(int id, Object tag) {
        return addItem(id, popup.getContext().getString(id), tag);
    }

    public final SelectablePopup addItem(int itemId, String text, Object tag) {
        View view = inflater.inflate(R.layout.selectable_popup_item, popup.getListContainer(), false);
        ((TextView)view).setText(text);
        view.setId(itemId);
        view.setTag(tag);
        addView2(view);
        return this;
    }

    public final SelectablePopup addScrollableItem(int itemId) {
        // itemId must name an item already added; otherwise the lookup returns null and select
        // fails.
        final View view = popup.getListContainer().findViewById(itemId);
        select(view);
        // Scrolling waits for layout, because before layout the view has no size for its drawing
        // rect.
        ViewUtils.runOnLayout(view, new LayoutCallback() {
            @Override public final void onLayoutReady() {
                Rect rect = new Rect();
                view.getDrawingRect(rect);
                view.requestRectangleOnScreen(rect, true);
            }
        });
        return this;
    }

    final void select(View view) {
        // Reselecting the current view does nothing. Otherwise the old view is cleared first, so
        // only one stays selected.
        if (view != selectedView) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = view;
            selectedView.setSelected(true);
        }
    }

}
