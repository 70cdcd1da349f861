/*
 * Click handler for the view mode dialog. It applies the tapped option's tag as the fragment's
 * view mode, rebuilds the layout only when the mode actually changes, and closes the dialog.
 * Clicks are ignored while the fragment is destroyed, inactive or busy.
 */
package unnamed;

import android.view.View;

final class SortOptionClickListener implements View.OnClickListener {
    final FileBrowserFragment fragment;
    final OperaDialog dialog;

    SortOptionClickListener(final FileBrowserFragment fragment, final OperaDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        if (!this.fragment.destroyed && this.fragment.isActive() && !this.fragment.busy) {
            final int intValue = (int)view.getTag();
            if (intValue != this.fragment.viewMode) {
                this.fragment.viewMode = intValue;
                this.fragment.refreshLayout();
            }
            this.dialog.dismiss();
        }
    }
}
