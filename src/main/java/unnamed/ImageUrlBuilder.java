package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class ImageUrlBuilder
{
    /**
     * Relies on TranscodeImageSize being declared smallest first. Example: 300x200 scales to 255x170
     * (fractions truncated), so xxl (288) is chosen.
     */
    protected static TranscodeImageSize
            chooseImageSize(int targetWidth, int targetHeight)
    {
        // Aim at 85% of the requested size
        double sizeMultiplier = 0.85;
        targetWidth *= sizeMultiplier;
        targetHeight *= sizeMultiplier;

        // Finding the smallest size big enough for us to be able to resize
        for (TranscodeImageSize size : TranscodeImageSize.values())
            if (size.width >= targetWidth && size.height >= targetHeight)
                return size;

        // Biggest ones for everything not big enough
        return TranscodeImageSize.EXTRA4_LARGE;
    }

    /**
     * Returns the last path segment of images.example URLs under /assets/v1, else null; e.g.
     * /assets/v1/abc.jpg gives abc.jpg.
     */
    protected static String extractAssetName(Uri uri)
    {
        String host = uri.getHost();

        if ("images.example".equals(host))
        {
            String path = uri.getEncodedPath();

            if (path != null && path.startsWith("/assets/v1"))
            {
                int lastSlash = path.lastIndexOf('/');
                if (lastSlash != -1)
                    return path.substring(lastSlash + 1);
            }
        }

        return null;
    }

    public String buildTranscodeUrl(
            Uri url, int targetWidth, int targetHeight)
    {
        String fileName = extractAssetName(url);
        // URLs not served from the asset host are returned unchanged.
        if (fileName == null)
        {
            return url.toString();
        }

        // Have to use doubles here to not loose precision
        TranscodeImageSize imageSize =
                chooseImageSize(targetWidth, targetHeight);
        double targetRatio = (double) targetWidth / targetHeight;
        ImageAspectRatio ratio = null;
        // Takes the first ratio equal to or at most 0.1 above the target, e.g. 1.45 gives
        // EXTRA_WIDE; a zero height matches none.
        for (ImageAspectRatio rat : ImageAspectRatio.values())
            if (rat.ratio >= targetRatio && rat.ratio - targetRatio <= 0.1)
            {
                ratio = rat;
                break;
            }

        // Lower image quality on a poor connection
        ImageQuality quality;
        if (AppContext.getConnectivity().getNetworkSnapshot().getSpeedClass()
                == SpeedClass.SLOW)
            quality = ImageQuality.LOW;
        else
            quality = ImageQuality.MEDIUM;

        String transcodeOptions;
        // Only SQUARE crops; any other match falls back to a plain resize.
        if (ratio != ImageAspectRatio.SQUARE)
            ratio = null;
        // For example /tn/xxl/mq/abc.jpg, or /crop/xxl/c/mq/s/abc.jpg when cropping.
        if (ratio == null)
            transcodeOptions = "/tn/" + imageSize.code + "/" +
                    quality.code + "/" + fileName;
        else
        {
            CropAnchor anchor = CropAnchor.CENTER_CENTER;

            transcodeOptions = "/crop/" + imageSize.code + "/" +
                    anchor.code + "/" + quality.code + "/" +
                    ratio.code + "/" + fileName;
        }

        StringBuilder uri = new StringBuilder();
        uri.append("http://images.example/assets/v1");
        uri.append(transcodeOptions);
        if (FlagUtils.webpSupported)
            uri.append(".webp");
        // The original query string is carried over after the optional .webp suffix.
        String query = url.getEncodedQuery();
        if (!TextUtils.isEmpty(query))
            uri.append('?').append(query);

        return uri.toString();
    }
}
