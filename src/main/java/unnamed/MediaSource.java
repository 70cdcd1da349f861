/*
 * Describes what to play: a download item or a bare URL, plus an optional MIME type and referer.
 * For an item, the URL is the finished file's URI, else its download URL, else item.getUrl(). The
 * media type is resolved from that URL and the type.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MediaSource {
    final DownloadItem item;
    private final String url;
    public String type;
    private String referer;

    private MediaSource(DownloadItem item, String url) {
        this.item = item;
        this.url = url;
    }

    static MediaSource fromItem(DownloadItem item) {
        MediaSource source = new MediaSource(item, null);
        return source.setType(item.getMimeType());
    }

    static MediaSource fromUrl(String url) {
        return new MediaSource(null, url);
    }

    public final String getUrl() {
        if (item == null) return url;
        if (item.getState() == DownloadState.COMPLETED) {
            return item.file.getUri().toString();
        } else {
            String url = item.downloadUrl;
            if (!TextUtils.isEmpty(url)) return url;
            return item.getUrl();
        }
    }

    public final void addHeaders(Map<String, String> headers) {
        // An existing referer entry is kept; item headers added below may still replace it.
        if (!headers.containsKey("referer") && referer != null) {
            headers.put("referer", referer);
        }
        if (item != null) {
            for (String key : item.getHeaderNames()) {
                List<String> values = item.getHeaderValues(key);
                // Headers with more or fewer than one value are skipped; names are lowercased
                // before they replace existing keys.
                if (values.size() == 1) {
                    headers.put(key.toLowerCase(Locale.US), values.get(0));
                }
            }
        }
    }

    /**
     * Null leaves the current type, so setType(null) changes nothing.
     */
    final MediaSource setType(String type) {
        if (type != null) {
            this.type = type;
        }
        return this;
    }

    final AddressInfo getMediaType() {
        return MediaTypeResolver.getInstance().resolve(getUrl(), type);
    }

    /**
     * Null leaves the current referer in place.
     */
    final MediaSource setReferer(String referer) {
        if (referer != null) {
            this.referer = referer;
        }
        return this;
    }
}
