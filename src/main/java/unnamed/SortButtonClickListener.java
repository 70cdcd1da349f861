/*
 * Opens the sort popup anchored to the tapped button, with the row of the adapter's current sort
 * mode marked, and posts it wrapped on the event bus. Row clicks in the popup go to
 * SortMenuListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class SortButtonClickListener implements View.OnClickListener {

    final SortMenuListener menu;
    final Context context;

    SortButtonClickListener(SortMenuListener menu, Context context) {
        this.menu = menu;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int itemId;
        switch (menu.fragment.downloadAdapter.sortMode) {
            case NAME:
                itemId = R.id.btn_sort_by_name;
                break;
            case TYPE:
                itemId = R.id.btn_sort_by_type;
                break;
            case SIZE:
                itemId = R.id.btn_sort_by_size;
                break;
            // Any other mode, including TIME, marks the date row.
            default:
                itemId = R.id.btn_sort_by_date;
                break;
        }
        SortPopup popup = new SortPopup(context, menu, itemId);
        popup.setAnchorView(view);
        EventBus.post(new SourceWrapper(popup));
    }
}
