/*
 * Builds an ad item from a native SDK ad. create copies the ad's texts, icon, call-to-action and a
 * chosen image into the ActivityAd fields, and tags the item with the BATMOBI network. It keeps
 * the native handle and the ad in an AdHolder, which destroy uses to clean the handle.
 */
package unnamed;

import com.etap.Ad;
import com.etap.EtapNative;

import java.util.List;
import java.util.Map;

/**
 * Wraps EtapAd item.
 *
 */
public final class EtapAdItem extends ActivityAd {

    public final AdHolder holder;

    /**
     * The ad key joins slot and placement id with a comma; for example, slot "feed" and id 7 give
     * "feed,7". The group id is always empty.
     */
    static EtapAdItem create(EtapNative etapNative, Ad ad, String slot, int placement_id, AdFlags adFlags) {
        return new EtapAdItem(
                ad.getName(),
                ad.getDescription(),
                ad.getIcon(),
                pickImageUrl(ad),
                "",
                slot + "," + String.valueOf(placement_id),
                slot,
                ad.getAdCallToAction(),
                etapNative,
                ad,
                adFlags);
    }

    private EtapAdItem(String title, String description, String iconUrl, String imgUrl,
                       String groupId, String adKey, String slotId, String callToAction,
                       EtapNative etapNative, Ad ad, AdFlags adFlags) {
        super(title, description, iconUrl, imgUrl, groupId, adKey,
                slotId, callToAction, AdNetwork.BATMOBI, adFlags);
        this.holder = new AdHolder(etapNative, ad);
    }

    /**
     * When both sizes are present, the map's iteration order decides which one is used.
     */
    private static String pickImageUrl(Ad ad) {
        // first non-empty 1200x627 or 320x200 creative, otherwise the icon
        Map<String, List<String>> creatives = ad.getCreatives();
        if (creatives != null) {
            for (Map.Entry<String, List<String>> creativesEntry : creatives.entrySet()) {
                String key = creativesEntry.getKey();
                List<String> values = creativesEntry.getValue();
                if ((Ad.AD_CREATIVE_SIZE_1200x627.equals(key) || Ad.AD_CREATIVE_SIZE_320X200.equals(key))
                        && values != null && !values.isEmpty()) {
                    return values.get(0);
                }
            }
        }

        return ad.getIcon();
    }

    @Override
    public final void destroy() {
        super.destroy();
        if (this.holder != null) {
            this.holder.etapNative.clean();
        }
    }
}
