package com.opera.android.snow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Thumbnail of a cool dial site: the site's icon image, or, for a site without one (setUrl), the
 * first letter of the site's host on a plain tile.
 */
public class CoolDialThumbnail extends ImageView {
    private final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letter;

    public CoolDialThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
        tilePaint.setColor(0xff5f6368);
        letterPaint.setColor(Color.WHITE);
        letterPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host != null && host.startsWith("www.")) {
            host = host.substring(4);
        }
        letter = host == null || host.isEmpty() ? null : host.substring(0, 1).toUpperCase();
        setImageDrawable(null);
        invalidate();
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        if (drawable != null) {
            letter = null;
        }
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letter == null) {
            super.onDraw(canvas);
            return;
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), tilePaint);
        letterPaint.setTextSize(getHeight() / 2f);
        float baseline = (getHeight() - letterPaint.ascent() - letterPaint.descent()) / 2f;
        canvas.drawText(letter, getWidth() / 2f, baseline, letterPaint);
    }
}
