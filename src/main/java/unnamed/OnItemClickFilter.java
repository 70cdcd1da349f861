package unnamed;

import android.view.View;

/**
 * An interface for filtering click events on list items.
 */
public interface OnItemClickFilter {
    /**
     * Called whenever a list item is clicked.
     * Return value must be whether the click should dismiss the popup.
     * @param view Clicked item
     * @return true if popup should be dismissed, false otherwise
     */
    boolean onItemClicked(View view);
}
