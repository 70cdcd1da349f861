package unnamed;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Tells the kind of media a URL holds from its MIME type, or from its file extension when the
 * type is missing or generic.
 */
public final class MediaTypeResolver {
    private static MediaTypeResolver instance;

    public static MediaTypeResolver getInstance() {
        if (instance == null) {
            instance = new MediaTypeResolver();
        }
        return instance;
    }

    public final AddressInfo resolve(String url, String mimeType) {
        AddressInfo type = fromMimeType(mimeType);
        if (type == AddressInfo.NONE && url != null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (!TextUtils.isEmpty(extension)) {
                extension = extension.toLowerCase(Locale.US);
                if (extension.equals("pls") || extension.equals("m3u")) {
                    return AddressInfo.AUDIO_PLAYLIST;
                }
                if (extension.equals("m3u8")) {
                    return AddressInfo.VIDEO_STREAM;
                }
                type = fromMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            }
        }
        return type;
    }

    /** A media file (audio, video or a playlist) that can be downloaded and played. */
    public final boolean isDownloadable(String url, String mimeType) {
        AddressInfo type = resolve(url, mimeType);
        return type == AddressInfo.AUDIO || type == AddressInfo.AUDIO_PLAYLIST || type == AddressInfo.VIDEO;
    }

    /** A stream (HLS) that is played without downloading it. */
    public static boolean isStreamable(AddressInfo type) {
        return type == AddressInfo.VIDEO_STREAM;
    }

    private static AddressInfo fromMimeType(String mimeType) {
        if (mimeType == null) {
            return AddressInfo.NONE;
        }
        String type = mimeType.toLowerCase(Locale.US);
        if (type.equals("audio/x-scpls") || type.equals("audio/x-mpegurl") || type.equals("audio/mpegurl")) {
            return AddressInfo.AUDIO_PLAYLIST;
        }
        if (type.equals("application/x-mpegurl") || type.equals("application/vnd.apple.mpegurl")) {
            return AddressInfo.VIDEO_STREAM;
        }
        if (type.startsWith("audio/")) {
            return type.length() > "audio/".length() ? AddressInfo.AUDIO : AddressInfo.NONE;
        }
        if (type.startsWith("video/")) {
            return AddressInfo.VIDEO;
        }
        return AddressInfo.NONE;
    }
}
