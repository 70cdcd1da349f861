/*
 * Holder for one entry of the nested card list. bind copies a NewsItem's bitmaps and texts into
 * the views and colours either the icon background or the CardView. A tap posts a CardClickEvent.
 * The constructor flags choose tinting and a smaller title for each layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.custom_views.CardView;

final class CardViewHolder2 extends ClickableViewHolder {
   NewsItem card;
   private final ImageView iconView;
   private final TextView titleView;
   private final TextView subtitleView;
   private final ImageView imageView;
   private final boolean tintIcon;
   private final boolean smallTitle;

   CardViewHolder2(View view, boolean tintIcon, boolean smallTitle) {
      super(view);
      this.iconView = (ImageView)view.findViewById(R.id.card_icon);
      this.titleView = (TextView)view.findViewById(R.id.card_title);
      this.subtitleView = (TextView)view.findViewById(R.id.card_subtext);
      this.imageView = (ImageView)view.findViewById(R.id.thumb);
      this.tintIcon = tintIcon;
      this.smallTitle = smallTitle;
   }

   @Override
   public final void onClick(View view) {
      // Taps before any NewsItem is bound post nothing.
      if(this.card != null) {
         EventBus.post(new CardClickEvent(this.card));
      }

   }

   @Override
   public final void bind(Object item) {
      if(item instanceof NewsItem) {
         this.card = (NewsItem)item;
         this.iconView.setImageBitmap(this.card.thumbnail);
         this.titleView.setText(this.card.title);
         // findViewById returns null when the inflated layout has no such id, so these two views
         // are optional.
         if(this.subtitleView != null) {
            this.subtitleView.setText(this.card.caption);
         }

         if(this.imageView != null) {
            this.imageView.setImageBitmap(this.card.image);
         }

         // 12 sp is set only when smallTitle is true; otherwise the layout's own size stays.
         if(this.smallTitle) {
            this.titleView.setTextSize(12.0F);
         }

         this.setClickListener();
         // card.order is passed as the colour in both branches.
         if(this.tintIcon) {
            this.iconView.setBackgroundColor(this.card.order);
         } else if(this.itemView instanceof CardView) {
            ((CardView)this.itemView).setCardColor(this.card.order);
         }
      }

   }
}
