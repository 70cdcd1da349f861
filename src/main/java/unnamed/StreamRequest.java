/*
 * Describes media to stream, given either as a download item or as a plain URL, with an optional
 * MIME type and referer. getUrl chooses the location to load, addHeaders adds request headers, and
 * resolveMimeType classifies the content from that location and the MIME type.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StreamRequest {
    final DownloadItem item;
    String mimeType;
    private final String url;
    private String referer;

    private StreamRequest(DownloadItem item, String url) {
        this.item = item;
        this.url = url;
    }

    public static StreamRequest fromUrl(String url) {
        return new StreamRequest(null, url);
    }

    public static StreamRequest fromItem(DownloadItem item) {
        // The MIME type is taken from the item; a null value leaves it unset.
        return new StreamRequest(item, null).setMimeType(item.getMimeType());
    }

    public final StreamRequest setMimeType(String mimeType) {
        // Null is ignored, so these setters never clear a value that is already set; both return
        // this for chaining.
        if (mimeType != null) {
            this.mimeType = mimeType;
        }

        return this;
    }

    public final StreamRequest setReferer(String referer) {
        if (referer != null) {
            this.referer = referer;
        }

        return this;
    }

    public final void addHeaders(Map<String, String> headers) {
        // A referer header already in the map is kept.
        if (!headers.containsKey("referer") && referer != null) {
            headers.put("referer", referer);
        }

        if (item != null) {
            for (String key : item.getHeaderNames()) {
                List<String> values = item.getHeaderValues(key);
                // Item headers with exactly one value are added under lower-case keys and
                // overwrite existing entries; headers with several values are skipped.
                if (values.size() == 1) {
                    headers.put(key.toLowerCase(Locale.US), values.get(0));
                }
            }
        }
    }

    public final String getUrl() {
        String location;
        // A plain request uses its URL. A completed download uses its file URI. An unfinished
        // download uses its source URL, or its local path when that URL is empty.
        if (this.item == null) {
            location = this.url;
        } else if (this.item.getState() == DownloadState.COMPLETED) {
            location = this.item.file.getUri().toString();
        } else {
            location = this.item.getUrl();
            if (TextUtils.isEmpty(location)) {
                location = this.item.file.getLocalPath();
            }
        }

        return location;
    }

    final AddressInfo resolveMimeType() {
        return MediaTypeResolver.getInstance().resolve(getUrl(), this.mimeType);
    }
}
