/*
 * Rewrites an image Uri into a smart-crop asset URL sized by bucket, or returns the Uri unchanged
 * when no asset name can be extracted. The asset name and the bucket's suffix form the path. .webp
 * is added when the DeviceEnv flag is set, and the original encoded query is kept.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class SmartCropUrlBuilder extends ImageUrlBuilder {

    @Override
    public final String buildUrl(Uri uri, int targetWidth, int targetHeight) {
        String assetName = extractAssetName(uri);
        if (assetName == null) {
            return uri.toString();
        }

        ImageSize size = pickSizeBucket(targetWidth, targetHeight);
        // For example, asset a1 in a bucket with suffix S and query q=1 gives
        // .../assets/v1/smartcrop/w/S/a1.webp?q=1 when the flag is set.
        String transcodePath = "/smartcrop/w/" + size.sizeSuffix + "/" + assetName;

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://media.example/assets/v1").append(transcodePath);
        if (DeviceEnv.canDecodeEmptyImage) {
            urlBuilder.append(".webp");
        }

        String query = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            urlBuilder.append('?').append(query);
        }

        return urlBuilder.toString();
    }

}
