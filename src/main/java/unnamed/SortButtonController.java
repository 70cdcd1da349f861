/*
 * Provides the saved-pages sort button and applies the chosen order. The button opens a popup
 * whose two entries are tagged with the adapter's comparators, with the current one marked.
 * onTagSelected re-sorts only when the comparator changes, but it always stores sp_sort, which is
 * true for sorting by name.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class SortButtonController implements ActionProvider, TagPopupListener {

	final SavedPagesFragment fragment;

	SortButtonController(SavedPagesFragment fragment) {
		this.fragment = fragment;
	}

	public List<ActionItem> buildButtons(Context context, ActionBuilderHost builder) {
		ActionItem item = builder.createButton(ResourceUtils.getDrawable(context, R.drawable.ic_sort),
				new View.OnClickListener() {
					public void onClick(View view) {
						SelectablePopup popup = new SelectablePopup(context,
								SortButtonController.this, view, Gravity.END);
						popup.disableAutoDismiss();
						popup.addHeaderItem();
						popup.addTaggedItem(R.string.savedpages_sort_name, fragment.adapter.sortByName);
						popup.addTaggedItem(R.string.savedpages_sort_date, fragment.adapter.sortByDate);
						// The comparators are compared by identity to mark the active entry.
						popup.addScrollableItem((fragment.adapter.sortOrder == fragment.adapter.sortByName)
								? R.string.savedpages_sort_name : R.string.savedpages_sort_date);
						popup.show();
					}
				}, -1);
		return Collections.singletonList(item);
	}

	public void onDismiss() {

	}

	public boolean onTagSelected(Object tag) {
		Comparator sortOrder = (Comparator) tag;
		if (fragment.adapter.sortOrder != sortOrder) {
			fragment.adapter.sortOrder = sortOrder;
			fragment.adapter.sortItems();
		}
		fragment.preferences.edit().putBoolean("sp_sort", (sortOrder == fragment.adapter.sortByName)).apply();
		// Returning true reports the selection as handled.
		return true;
	}
}
