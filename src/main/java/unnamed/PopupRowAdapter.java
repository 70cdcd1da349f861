/*
 * Row controller given to a CheckablePopupListener when its popup shows. Each call either finds a
 * row by id in the owning PopupMenuBuilder and changes it, or closes the popup.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.DropDownCheckbox;

final class PopupRowAdapter implements PopupRowController {

    final PopupShowAdapter adapter;

    PopupRowAdapter(final PopupShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void dismiss() {
        adapter.builder.popup.dismissPopup();
    }

    /**
     * The row found for this id must itself be a DropDownCheckbox, or the cast fails.
     */
    @Override
    public final void setChecked2(
            final int checkboxId, final boolean checked) {
        ((DropDownCheckbox) adapter.builder.findRow(checkboxId)).setChecked(checked);
    }

    @Override
    public final boolean isChecked2(final int checkboxId) {
        return ((DropDownCheckbox) adapter.builder.findRow(checkboxId)).isChecked();
    }

    @Override
    public final void setEnabled2(final int id, final boolean enable) {
        adapter.builder.findRow(id).setEnabled(enable);
    }

    @Override
    public final void setVisible(final int id, final boolean visible) {
        // Hidden rows use GONE, so they take no space in the list.
        int visibility = visible ? View.VISIBLE : View.GONE;
        adapter.builder.findRow(id).setVisibility(visibility);
    }
}
