/*
 * List row for an UpdateCard, kept typed in card3, with a view type id taken once at class
 * initialisation.
 */
package unnamed;

final class UpdateCardItem extends TimedCardItem {
    public static final int viewType = AppUtils.ViewTypeIds();
    final UpdateCard card3;

    UpdateCardItem(UpdateCard card3) {
        super(card3);
        this.card3 = card3;
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
