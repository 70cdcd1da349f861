/*
 * Holder for the overflow entry (view type 3); a tap posts an action that adds a HubsFragment with
 * transition 4099.
 */
package unnamed;

import android.view.View;

final class ManageCardsViewHolder extends ClickableViewHolder {
   ManageCardsViewHolder(View view) {
      super(view);
   }

   @Override
   public final void onClick(View view) {
      ActionBuilderData action = ActionBuilder.forFragment(new HubsFragment());
      action.type = ActionType.ADD;
      action.transition = 4099;
      EventBus.post(action.build());
   }
}
