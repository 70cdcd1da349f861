/*
 * Relays each shared grid state change to its holder's updateScrollOffset so the grid lays itself
 * out again; the byte argument is ignored.
 */
package unnamed;

final class ColumnsChangeListener implements SharedStateListener {
    final CardsGroupViewHolder holder;

    private ColumnsChangeListener(CardsGroupViewHolder cardsGroupViewHolder) {
        this.holder = cardsGroupViewHolder;
    }

    ColumnsChangeListener(CardsGroupViewHolder cardsGroupViewHolder, byte b) {
        this(cardsGroupViewHolder);
    }

    @Override
    public final void onChanged() {
        this.holder.updateScrollOffset();
    }
}
