/*
 * Expiring card naming an app package, a referrer and a message, parsed from a string-keyed map;
 * PackageReferralViewHolder opens the package in the app store. Any of the three strings may be
 * null.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

public final class PackageReferralCard extends ExpiringCard {
   final String packageName;
   final String referrer;
   final String customMessage;

   public PackageReferralCard(long expiry, String packageName, String referrer, String customMessage, String cardId) {
      super(expiry, cardId);
      // Only a package name with the required prefix is kept; anything else, including null,
      // becomes null. PackageReferralViewHolder then falls back to the app's own package.
      if(packageName != null && packageName.startsWith("com.opera")) {
         this.packageName = packageName;
      } else {
         this.packageName = null;
      }

      this.referrer = referrer;
      this.customMessage = customMessage;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         PackageReferralCard card = (PackageReferralCard)other;
         // Each of the three fields can be null, so all go through objectsEqual before the base
         // isSameAs check.
         return DimensionUtils.objectsEqual(this.packageName, card.packageName) && DimensionUtils.objectsEqual(this.referrer, card.referrer) && DimensionUtils.objectsEqual(this.customMessage, card.customMessage) && this.isSameAs(card);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.packageName, this.referrer, this.customMessage, this.cardId, Long.valueOf(this.expiry)});
   }

   public static PackageReferralCard parse(Map<String, Object> map) {
      PackageReferralCard card;
      try {
         String packageName = IoUtils.sanitize((String)map.get("package_name"));
         String referrer = IoUtils.sanitize((String)map.get("referrer"));
         String customMessage = IoUtils.sanitize((String)map.get("custom_message"));
         // expiry and card_id are read from the same keys as in HubEngagementCard.parse.
         long expiry = IoUtils.getLong(map, "expires_at");
         String cardId = (String)map.get("card_id");
         card = new PackageReferralCard(expiry, packageName, referrer, customMessage, cardId);
      } catch (ClassCastException e) {
         // A wrongly typed field yields an empty card with expiry 0 rather than null, unlike
         // HubEngagementCard.parse.
         card = new PackageReferralCard(0L, null, null, null, null);
      }

      return card;
   }
}
