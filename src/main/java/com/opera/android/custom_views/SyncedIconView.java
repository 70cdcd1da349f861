package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The icon of a synced item (another device's tab or favorite): the first letter of its host on
 * a round tile whose colour follows the host.
 */
public class SyncedIconView extends TextView {
    /** Set where the icon stands alone (no title beside it), as on the speed-dial tiles. */
    public boolean showIconOnly;

    public SyncedIconView(Context context) {
        this(context, null);
    }

    public SyncedIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null || host.isEmpty()) {
            host = url == null || url.isEmpty() ? "?" : url;
        } else if (host.startsWith("www.") && host.length() > 4) {
            host = host.substring(4);
        }
        setText(host.substring(0, 1).toUpperCase());
        GradientDrawable tile = new GradientDrawable();
        tile.setShape(GradientDrawable.OVAL);
        tile.setColor(Color.HSVToColor(new float[] {(host.hashCode() & 0x7fffffff) % 360, 0.5f, 0.7f}));
        setBackground(tile);
    }
}
