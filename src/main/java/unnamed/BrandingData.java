package unnamed;

import android.text.TextUtils;

/**
 * A partner's preinstall branding (BrandingInfo): the brand and channel with the signature over the
 * brand, an optional install referrer with its own signature, and whether silent updates are on.
 */
final class BrandingData {
    final String branding;
    final String signature;
    final String channelId;
    final String referrer;
    final String referrerSignature;
    final boolean silentUpdateEnabled;

    BrandingData(String branding, String signature, String channelId, String referrer, String referrerSignature,
            boolean silentUpdateEnabled) {
        this.branding = branding;
        this.signature = signature;
        this.channelId = channelId;
        this.referrer = referrer;
        this.referrerSignature = referrerSignature;
        this.silentUpdateEnabled = silentUpdateEnabled;
    }

    /** A brand and its signature are both needed. */
    boolean isValid() {
        return !TextUtils.isEmpty(branding) && !TextUtils.isEmpty(signature);
    }
}
