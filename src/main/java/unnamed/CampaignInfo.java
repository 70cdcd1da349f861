/*
 * Holds a campaign name, an enabled flag and a Store; toString prints only the first two, for
 * example "spring,true".
 */
package unnamed;

public final class CampaignInfo {
   public String campaign;
   public boolean enabled;
   private Store store;

   public CampaignInfo(Store store, String campaign, boolean enabled) {
      this.store = store;
      this.campaign = campaign;
      this.enabled = enabled;
   }

   @Override
   public final String toString() {
      return String.format("%s,%s", this.campaign, this.enabled);
   }
}
