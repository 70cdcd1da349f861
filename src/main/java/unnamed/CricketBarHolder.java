/*
 * Card holder whose three actions each post a CountHolder event naming the action taken and then
 * acknowledge the bound card. Only the primary action also enables the cricket bar first.
 */
package unnamed;

import android.view.View;

final class CricketBarHolder extends ActionCardHolder {
    private CricketBarCard card;

    CricketBarHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(Object object) {
        super.bind(object);
        this.card = (CricketBarCard) object;
    }

    @Override
    final void onPrimaryAction() {
        AppUtils.postEvent(this.itemView.getContext(), new CountHolder(SeriesAction.PRIMARY));
        CricketBarCard card = this.card;
        // The bar is enabled before acknowledge, so it is already on when the card's action runs.
        card.bar.setEnabled(true);
        card.acknowledge();
    }

    @Override
    final void onSecondaryAction() {
        AppUtils.postEvent(this.itemView.getContext(), new CountHolder(SeriesAction.SECONDARY));
        this.card.acknowledge();
    }

    @Override
    final void onTertiaryAction() {
        AppUtils.postEvent(this.itemView.getContext(), new CountHolder(SeriesAction.TERTIARY));
        this.card.acknowledge();
    }
}
