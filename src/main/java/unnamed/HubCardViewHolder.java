/*
 * Holder for a HubEngagementCard feed item. bindItem fills in the texts and loads the origin icon
 * and thumbnail from their URLs. updatePriority opens the card's deeplink in one of two ways: as a
 * URI posted on the EventBus, or as a push action launched as an activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.AsyncImageView;

final class HubCardViewHolder extends CardViewHolder {
   private final TextView originView;
   private final TextView titleView;
   private final TextView subtextView;
   private final AsyncImageView originIconView;
   private final AsyncImageView thumbnailView;
   private HubCardItem item;

   HubCardViewHolder(View view) {
      super(view);
      this.originIconView = (AsyncImageView)view.findViewById(R.id.origin_icon);
      this.originView = (TextView)view.findViewById(R.id.origin);
      this.titleView = (TextView)view.findViewById(R.id.title);
      this.subtextView = (TextView)view.findViewById(R.id.subtext);
      this.thumbnailView = (AsyncImageView)view.findViewById(R.id.image);
   }

   @Override
   protected final void bindItem(ListItem listItem) {
      super.bindItem(listItem);
      this.item = (HubCardItem)listItem;
      HubEngagementCard card = this.item.card2;
      this.titleView.setText(card.text);
      this.subtextView.setText(card.subtext);
      this.originView.setText(card.hubOrigin);
      // An empty URL clears the image, so a recycled holder does not keep the previous card's
      // picture.
      if(TextUtils.isEmpty(card.hubSmallIconUrl)) {
         this.originIconView.setImageDrawable(null);
      } else {
         this.originIconView.loadImage(card.hubSmallIconUrl, 0);
      }

      if(TextUtils.isEmpty(card.thumbnailUrl)) {
         this.thumbnailView.setImageDrawable(null);
      } else {
         this.thumbnailView.loadImage(card.thumbnailUrl, 0);
      }
   }

   @Override
   final CardCategory getCategory() {
      return CardCategory.General;
   }

   @Override
   final void updatePriority() {
      // Does nothing before an item is bound.
      if(this.item != null) {
         HubEngagementCard card = this.item.card2;
         // A deeplink that parses as a URI is posted as a UriHolder. Otherwise it is tried as a
         // push action, and nothing happens if that yields no intent.
         Uri uri = StringUtils.parseUri(card.deeplink);
         if(uri != null) {
            EventBus.post(new UriHolder(uri));
         } else {
            Intent intent = null;
            Context context = this.itemView.getContext();
            PushAction action = IoUtils.parseAction(card.deeplink, null);
            if(action != null) {
               intent = action.getIntent(context);
            }

            if(intent != null) {
               this.itemView.getContext().startActivity(intent);
            }
         }
      }

   }
}
