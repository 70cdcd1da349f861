package unnamed;

/**
 * List item for a HubEngagementCard. Its view type is taken once, when the class is initialized.
 */
final class HubCardItem extends CardItem {
   public static final int VIEW_TYPE = IoUtils.nextViewType();
   final HubEngagementCard card2;

   HubCardItem(HubEngagementCard card) {
      super(card);
      this.card2 = card;
   }

   @Override
   public final int getViewType() {
      return VIEW_TYPE;
   }
}
