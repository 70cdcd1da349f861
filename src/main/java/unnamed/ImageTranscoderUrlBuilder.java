/*
 * Rewrites an image URL into a smart-crop transcoder URL sized for the target box, or returns the
 * original unchanged when no asset name can be extracted from it.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class ImageTranscoderUrlBuilder extends ImageUrlBuilder {

    @Override
    public final String buildTranscodeUrl(Uri originalUrl, int targetWidthPx, int targetHeightPx) {
        String assetName = extractAssetName(originalUrl);

        if (assetName == null)
            return originalUrl.toString();

        TranscodeImageSize size = chooseImageSize(targetWidthPx, targetHeightPx);
        String endPoint = "/smartcrop/w/" + size.code + "/" + assetName;
        StringBuilder url = new StringBuilder();
        url.append("http://img.transcoder.example/assets/v1").append(endPoint);

        // The .webp suffix is added only when FlagUtils.webpSupported is set. The original's
        // encoded query is then carried over.
        if (FlagUtils.webpSupported)
            url.append(".webp");

        String query = originalUrl.getEncodedQuery();

        if (!TextUtils.isEmpty(query))
            url.append('?').append(query);

        return url.toString();
    }
}
