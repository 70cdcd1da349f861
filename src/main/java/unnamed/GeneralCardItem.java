/*
 * List row for a GeneralCard, kept typed in card2, with a view type id taken once at class
 * initialisation.
 */
package unnamed;

final class GeneralCardItem extends TimedCardItem {
    public static final int viewType = AppUtils.ViewTypeIds();
    final GeneralCard card2;

    GeneralCardItem(GeneralCard card2) {
        super(card2);
        this.card2 = card2;
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
