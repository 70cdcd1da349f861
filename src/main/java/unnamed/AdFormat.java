/*
 * Maps each ad format to a lowercase slug, to whether it is visible and to whether it is
 * fullscreen, and turns slugs back into formats. The visible value of a format is copied once, in
 * the constructor, from the defaultValue of the feature flag object it is built with. fromSlug
 * scans values() and compares slugs exactly. It falls back to NATIVE when the slug is null or
 * empty, and it rejects any other slug it does not know.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * visible is the default of the format's "Support...Ads" feature flag; fullscreen only for
 * INTERSTITIAL and REWARDED_VIDEO.
 */
public enum AdFormat {
    NATIVE("native", new SupportNativeAdsFlag((byte) 0)),
    BANNER_SMALL("banner/small", new SupportSmallBannerAdsFlag((byte) 0)),
    BANNER_MEDIUM("banner/medium", new SupportMediumBannerAdsFlag((byte) 0)),
    INTERSTITIAL("interstitial", new SupportInterstitialAdsFlag((byte) 0), true),
    REWARDED_VIDEO("rewarded_video", new SupportRewardedVideoAdsFlag((byte) 0), true);

    /**
     * Format returned by fromSlug for a null or empty slug.
     */
    public static final AdFormat DEFAULT_FORMAT = NATIVE;
    /**
     * Read-only set of all five constants; trying to change it throws
     * UnsupportedOperationException.
     */
    public static final Set<AdFormat> ALL_FORMATS =
            Collections.unmodifiableSet(EnumSet.allOf(AdFormat.class));

    public final String slug;
    public final boolean visible;
    public final boolean fullscreen;

    AdFormat(String slug, FeatureFlagBase supportFlag) {
        this(slug, supportFlag, false);
    }

    AdFormat(String slug, FeatureFlagBase supportFlag, boolean fullscreen) {
        this.slug = slug;
        // Only the flag's defaultValue is read, and only at enum initialisation, so later changes
        // to the flag leave visible unchanged.
        this.visible = supportFlag.defaultValue;
        this.fullscreen = fullscreen;
    }

    /**
     * The match is exact and case-sensitive. For example "banner/small" gives BANNER_SMALL, null
     * or "" gives NATIVE, and "Native" or "video" throws IllegalArgumentException.
     */
    public static AdFormat fromSlug(String slug) throws IllegalArgumentException {
        if (!TextUtils.isEmpty(slug)) {
            for (AdFormat format : AdFormat.values()) {
                if (format.slug.equals(slug)) {
                    return format;
                }
            }

            throw new IllegalArgumentException("unknown ad format: " + slug);
        }

        return DEFAULT_FORMAT;
    }
}
