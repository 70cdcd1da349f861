/*
 * Holder for a PackageReferralCard: it shows the card's message, and updatePriority opens the app
 * store page for its package with the referrer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

final class PackageReferralViewHolder extends CardViewHolder {
   private final TextView titleView;
   private PackageReferralItem item;

   PackageReferralViewHolder(View view) {
      super(view);
      this.titleView = (TextView)view.findViewById(R.id.title);
   }

   @Override
   protected final void bindItem(ListItem listItem) {
      super.bindItem(listItem);
      // A DISPLAYED event is posted on every bind, including rebinds of the same item.
      EventBus.post(new CardActionEvent(CardCategory.Update, Timestamp.DISPLAYED));
      this.item = (PackageReferralItem)listItem;
      // Falls back to a string resource when the card has no custom message.
      this.titleView.setText(this.item.card3.customMessage == null?this.itemView.getContext().getString(2131362180):this.item.card3.customMessage);
   }

   @Override
   final CardCategory getCategory() {
      return CardCategory.Update;
   }

   @Override
   final void updatePriority() {
      if(this.item != null) {
         Context context = this.itemView.getContext();
         String packageName;
         if(this.item.card3.packageName == null) {
            // A null package name falls back to this app's own package; the context must be an
            // Activity for the cast.
            packageName = ((Activity)context).getApplication().getPackageName();
         } else {
            packageName = this.item.card3.packageName;
         }

         IoUtils.openAppStore(context, packageName, this.item.card3.referrer);
      }
   }
}
