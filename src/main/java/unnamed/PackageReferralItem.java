/*
 * List item wrapping a PackageReferralCard; VIEW_TYPE is taken once from IoUtils.nextViewType at
 * class initialization.
 */
package unnamed;

final class PackageReferralItem extends CardItem {
   public static final int VIEW_TYPE = IoUtils.nextViewType();
   final PackageReferralCard card3;

   PackageReferralItem(PackageReferralCard card) {
      super(card);
      this.card3 = card;
   }

   @Override
   public final int getViewType() {
      return VIEW_TYPE;
   }
}
