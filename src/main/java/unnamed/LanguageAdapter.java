/*
 * Binds the language list so that exactly the entry at selectedIndex is checked. It reacts to taps
 * by moving that check, and measures the widest entry so the list can size itself. Header items
 * get their own layout and no binding. Entry checkboxes carry their position as a tag, which
 * onCheckedChanged reads to set selectedIndex and re-check the visible rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.startup.view.LanguageListView;

final class LanguageAdapter extends LanguageListAdapter implements CheckListener {
    final LanguageFragment owner;

    public LanguageAdapter(LanguageFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * The listener is cleared while the state changes and restored after, so setChecked cannot
     * reach onCheckedChanged through it.
     */
    private void updateCheck(CheckBox checkBox, boolean isChecked) {
        checkBox.listener = null;
        // Clickable is set first so that a row which loses its check becomes tappable again.
        checkBox.setClickable(true);
        checkBox.setChecked(isChecked);
        // The checked row is made non-clickable, so tapping it cannot uncheck the only selection.
        if (isChecked) {
            checkBox.setClickable(false);
        }
        checkBox.listener = this;
    }

    @Override
    public void onCheckedChanged(CheckBox view) {
        LanguageListView list = owner.languageList;
        // languageList is null after onDestroyView, and then there are no rows to update.
        if (list == null) {
            return;
        }
        EventBus.post(new ActionRecord(LogKind.ZERO, "Lang change"));
        selectedIndex = (Integer) view.getTag();

        // Only attached children are walked. Rows scrolled off are corrected when bindView rebinds
        // them.
        for (int i = 0; i < list.getChildCount(); i++) {
            View childView = list.getChildAt(i);
            if (childView instanceof CheckBox) {
                final int position = (Integer) childView.getTag();
                updateCheck((CheckBox) childView, position == selectedIndex);
            }
        }
        // Scrolls just enough to keep the tapped box fully on screen.
        list.requestChildRectangleOnScreen(view, new Rect(0, 0, view.getWidth(), view
                .getHeight()), false);
    }

    public int measureMaxWidth(ViewGroup parent) {
        // An UNSPECIFIED spec lets each row report its natural width instead of being clipped.
        int availableWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int minWidth = 0;
        View itemCheckView = null;
        for (int i = 0; i < getCount(); i++) {
            LanguageItem item = getEntry(i);
            if (item.isHeader()) {
                continue;
            }
            // One scratch view is inflated and rebound for every entry.
            if (itemCheckView == null) {
                itemCheckView = createView(item, parent);
            }
            // Binding with selectedIndex as the position makes every measured row checked, so the
            // width covers the checked appearance.
            bindView(selectedIndex, item, itemCheckView);
            itemCheckView.measure(availableWidth, availableWidth);
            minWidth = Math.max(minWidth, itemCheckView.getMeasuredWidth());
        }
        // Returns 0 when there are no entries or only headers.
        return minWidth;
    }

    @Override
    public View createView(LanguageItem item, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(
                item.isHeader() ? R.layout.language_list_header : R.layout.language_list_entry,
                parent, false);
    }

    @Override
    public void bindView(int position, LanguageItem item, View view) {
        if (item.isHeader()) {
            return;
        }
        final boolean checked = position == selectedIndex;
        final CheckBox checkBox = (CheckBox) view;
        // The row shows the item's sortKey.
        checkBox.setText(item.sortKey);

        // The tag gives onCheckedChanged the position without a lookup.
        checkBox.setTag(position);
        updateCheck(checkBox, checked);
    }
}
