package unnamed;

/**
 * Listens for visibility percentage changes of the item.
 */

final class VisibilityPercentListener implements OnVisibilityPercentListener {
    final NewsVideoViewHolder holder;

    VisibilityPercentListener(NewsVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPercentChanged(ListItem2 item, int percent) {
        // Only full visibility counts; anything under 100 percent stops or skips playback.
        holder.updateVisibility(percent >= 100);
    }
}
