/*
 * Leaves selection mode when the secondary toolbar it is attached to is clicked.
 */
package unnamed;

import android.view.View;

final class EmptyStateClickListener implements View.OnClickListener {

    final DownloadsFragment fragment;

    EmptyStateClickListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.exitSelection();
    }
}
