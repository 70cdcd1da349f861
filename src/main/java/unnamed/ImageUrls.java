/*
 * Builds an image URL from a type, an id and a target size. The width picks one of five size
 * tiers, and the type picks both the threshold set and the base path. The tier's suffix, the id
 * and an optional ".webp" extension are then appended. LOGO and ICON share smaller thresholds than
 * all other types.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ImageUrls {
    private static final Map<ImageSize, String> suffixes;

    static {
        suffixes = new HashMap<>();
        suffixes.put(ImageSize.Medium, "m");
        suffixes.put(ImageSize.Large, "l");
        suffixes.put(ImageSize.XLarge, "xl");
        suffixes.put(ImageSize.XXLarge, "xxl");
        suffixes.put(ImageSize.XXXLarge, "3xl");
    }

    public static String buildUrl(int type, String id, int width, int height) {
        // Leaves the width unchanged in every case.
        if (height <= width) {
            if (!((double) height < width)) {
                width = (int) (double) height;
            }
        } else if ((double) height < width) {
            width = (int) (double) height;
        }
        // Tiers are chosen from 85% of the width. A LOGO at width 100 gives 85, above 60 but
        // within 90, so Large and suffix "l"; a photo at width 500 gives 425, also Large under its
        // 360 and 540 limits.
        int scaledSize = (int) (0.85 * width);
        // isHC selects the limits 60, 90, 120 and 240 instead of 360, 540, 720 and 1440; anything
        // above the last limit is XXXLarge.
        boolean isHC = (type == ImageType.LOGO || type == ImageType.ICON);
        ImageSize size;
        int threshold;

        threshold = isHC ? 60 : 360;
        if (scaledSize <= threshold) {
            size = ImageSize.Medium;
        } else {
            threshold = isHC ? 90 : 540;
            if (scaledSize <= threshold) {
                size = ImageSize.Large;
            } else {
                threshold = isHC ? 120 : 720;
                if (scaledSize <= threshold) {
                    size = ImageSize.XLarge;
                } else {
                    threshold = isHC ? 240 : 1440;
                    if (scaledSize <= threshold) {
                        size = ImageSize.XXLarge;
                    } else {
                        size = ImageSize.XXXLarge;
                    }
                }
            }
        }

        String baseUrl;
        // Only PHOTO gets its own base path; LOGO and every other type, ICON included, share the
        // second one.
        switch (type) {
            case ImageType.PHOTO:
                baseUrl = "https://contenthub.operacdn.com/assets/hb/";
                break;
            case ImageType.LOGO:
                baseUrl = "https://contenthub.operacdn.com/assets/tl/";
                break;
            default:
                baseUrl = "https://contenthub.operacdn.com/assets/tl/";
                break;
        }

        String suffix = suffixes.get(size);
        // The extension is added only when FlagUtils.webpSupported is set; otherwise the id ends
        // the URL.
        String extension = FlagUtils.webpSupported ? ".webp" : "";
        return baseUrl + suffix + "/uhq/" + id + extension;
    }
}
