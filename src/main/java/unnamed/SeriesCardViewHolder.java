/*
 * Series card holder in which each button posts a SeriesAction event and then acknowledges the
 * card; the primary button reports a dismissal first.
 */
package unnamed;

import android.view.View;

final class SeriesCardViewHolder extends ActionCardHolder {

    private SeriesCard series;

    SeriesCardViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(Object item) {
        // super.bind wires the buttons, and the card stored right after it is read only when a
        // button is clicked, so the item must be a SeriesCard.
        super.bind(item);
        series = (SeriesCard) item;
    }

    @Override
    final void onPrimaryAction() {
        AppUtils.postEvent(itemView.getContext(),
                new IdentifierHolder(SeriesAction.PRIMARY));
        SeriesCard series = this.series;
        series.listener.onDismissed();
        series.acknowledge();
    }

    @Override
    final void onSecondaryAction() {
        AppUtils.postEvent(itemView.getContext(),
                new IdentifierHolder(SeriesAction.SECONDARY));
        series.acknowledge();
    }

    @Override
    final void onTertiaryAction() {
        AppUtils.postEvent(itemView.getContext(),
                new IdentifierHolder(SeriesAction.TERTIARY));
        series.acknowledge();
    }
}
