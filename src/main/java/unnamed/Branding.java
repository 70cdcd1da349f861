package unnamed;

import android.text.TextUtils;

/**
 * A partner's preinstall branding: the brand and channel with the signature over the brand, and an
 * optional install referrer with its own signature.
 */
final class Branding {
    final String brand;
    final String signature;
    final String channelId;
    final String referrer;
    final String referrerSignature;

    Branding(String brand, String signature, String channelId, String referrer, String referrerSignature) {
        this.brand = brand;
        this.signature = signature;
        this.channelId = channelId;
        this.referrer = referrer;
        this.referrerSignature = referrerSignature;
    }

    /** A brand and its signature are both needed. */
    final boolean isValid() {
        return !TextUtils.isEmpty(brand) && !TextUtils.isEmpty(signature);
    }
}
