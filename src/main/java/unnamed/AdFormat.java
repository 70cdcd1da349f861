package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * visible is true for every format; fullscreen only for INTERSTITIAL and REWARDED_VIDEO.
 */
public enum AdFormat {
    NATIVE("native"),
    BANNER_SMALL("banner/small"),
    BANNER_MEDIUM("banner/medium"),
    INTERSTITIAL("interstitial", true),
    REWARDED_VIDEO("rewarded_video", true);

    public static final AdFormat DEFAULT_FORMAT = NATIVE;
    public static final Set<AdFormat> ALL_FORMATS =
            Collections.unmodifiableSet(EnumSet.allOf(AdFormat.class));

    public final String slug;
    public final boolean visible;
    public final boolean fullscreen;

    AdFormat(String slug) {
        this(slug, false);
    }

    AdFormat(String slug, boolean fullscreen) {
        this.slug = slug;
        this.visible = true;
        this.fullscreen = fullscreen;
    }

    /**
     * A null or empty slug gives NATIVE; any other slug must match exactly, so "Banner/Small"
     * throws.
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
