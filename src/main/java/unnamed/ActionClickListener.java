/*
 * Forwards a click on a view to VideoViewHolder.openItem, passing the tracker given at
 * construction.
 */
package unnamed;

import android.view.View;

final class ActionClickListener
        implements View.OnClickListener {

    private final PlaybackTracker2 item;

    ActionClickListener(PlaybackTracker2 item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        VideoViewHolder.openItem(this.item);
    }
}
