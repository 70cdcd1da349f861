/*
 * Expiring hub-engagement card parsed from a string-keyed map. parse is the only caller of the
 * private constructor, so every instance has a non-empty origin, text, subtext and deeplink. The
 * icon and thumbnail URLs may be null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Map;

public final class HubEngagementCard extends ExpiringCard {
   final String hubOrigin;
   final String hubSmallIconUrl;
   final String text;
   final String subtext;
   final String thumbnailUrl;
   final String deeplink;

   private HubEngagementCard(String hubOrigin, String hubSmallIconUrl, String text, String subtext, String thumbnailUrl, String deeplink, long expiry, String cardId) {
      super(expiry, cardId);
      this.hubOrigin = hubOrigin;
      this.hubSmallIconUrl = hubSmallIconUrl;
      this.text = text;
      this.subtext = subtext;
      this.thumbnailUrl = thumbnailUrl;
      this.deeplink = deeplink;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         HubEngagementCard card = (HubEngagementCard)other;
         // The required fields are never null, so they use plain equals; the optional URLs go
         // through objectsEqual to allow null. The base isSameAs check must also hold.
         return this.hubOrigin.equals(card.hubOrigin) && DimensionUtils.objectsEqual(this.hubSmallIconUrl, card.hubSmallIconUrl) && this.text.equals(card.text) && this.subtext.equals(card.subtext) && DimensionUtils.objectsEqual(this.thumbnailUrl, card.thumbnailUrl) && this.deeplink.equals(card.deeplink) && this.isSameAs(card);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // The hash covers the same six strings plus expiry and cardId.
      return Arrays.hashCode(new Object[]{this.hubOrigin, this.hubSmallIconUrl, this.text, this.subtext, this.thumbnailUrl, this.deeplink, Long.valueOf(this.expiry), this.cardId});
   }

   public static HubEngagementCard parse(Map<String, Object> map) {
      HubEngagementCard card;
      try {
         String hubOrigin = (String)map.get("hub_origin");
         String text = (String)map.get("text");
         String subtext = (String)map.get("subtext");
         String deeplink = (String)map.get("deeplink");
         // A missing or empty required key rejects the card with null.
         if(TextUtils.isEmpty(hubOrigin) || TextUtils.isEmpty(text) || TextUtils.isEmpty(subtext) || TextUtils.isEmpty(deeplink)) {
            return null;
         }

         String hubSmallIconUrl = (String)map.get("hub_small_icon_url");
         String thumbnailUrl = (String)map.get("thumbnail");
         long expiry = IoUtils.getLong(map, "expires_at");
         String cardId = (String)map.get("card_id");
         card = new HubEngagementCard(hubOrigin, hubSmallIconUrl, text, subtext, thumbnailUrl, deeplink, expiry, cardId);
      } catch (ClassCastException e) {
         return null;
      }

      return card;
   }
}
