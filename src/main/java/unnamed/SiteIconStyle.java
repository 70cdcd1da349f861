package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Background colour of a site's letter icon, picked from a fixed palette by the site's host, so a
 * site keeps its colour and neighbouring sites likely differ.
 */
public final class SiteIconStyle {
    private static final int[] PALETTE = {
            0xff3f51b5, 0xff009688, 0xffe91e63, 0xffff9800,
            0xff607d8b, 0xff689f38, 0xff9c27b0, 0xff795548
    };

    public final int color;

    public SiteIconStyle(Context context, String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        String key = host != null ? host : url != null ? url : "";
        color = PALETTE[(key.hashCode() & 0x7fffffff) % PALETTE.length];
    }
}
