/*
 * Mirrors a reported pause state into the holder. True marks it paused and hides the overlay,
 * false clears it and shows the overlay, and a repeated value changes nothing.
 */
package unnamed;

/**
 * Video view's callback for pause/resume state.
 */

final class PlayingStateCallback implements ResultCallback<Boolean> {
    final NewsVideoViewHolder holder;

    PlayingStateCallback(NewsVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(Boolean result) {
        // A null result would fail on unboxing in the comparison.
        Boolean isPaused = result;
        if (isPaused != holder.isPaused) {
            holder.isPaused = isPaused;
            holder.setOverlayVisible(!holder.isPaused);
        }
    }
}
