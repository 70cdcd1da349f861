/*
 * Callbacks a list screen implements to show or hide progress and to add, remove or update shown
 * items.
 */
package unnamed;

import java.util.List;

public interface ContentView {
	void showProgress();

	void addItems(List<?> mContents);

	void addItem(Object mContent);

	void updateRange(int fromAdapterPosition, int itemCount, int visibleFrom, int visibleTo, int eventName);

	void hideProgress();

	void removeItem(Object mContent);
}
