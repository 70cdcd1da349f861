/*
 * Pairs a tab with its thumbnail key and two status flags; getThumbnailKey derives that key.
 */
package unnamed;

import android.text.TextUtils;

final class ThumbnailRequest {
    public boolean isInFlight;
    public boolean needsThumbnail;
    public final Tab tab;
    public final String key;

    /**
     * Returns null for private tabs, for a null or empty unique id, or when the store's key for
     * that id is null or empty. Otherwise it returns the store's key.
     */
    static String getThumbnailKey(TabStore settings, Tab tab) {
        if (tab.getPrivacy() != PrivacyMode.Private) {
            String id = tab.getUniqueId();
            if (!TextUtils.isEmpty(id)) {
                String thumbnailId = settings.keyForId(id);
                if (!TextUtils.isEmpty(thumbnailId)) {
                    return thumbnailId;
                }
            }
        }
        return null;
    }

    ThumbnailRequest(Tab tabParam, String keyString) {
        this.tab = tabParam;
        this.key = keyString;
    }
}
