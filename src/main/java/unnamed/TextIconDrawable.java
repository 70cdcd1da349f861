package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A letter icon: the icon's text in white, centred on a rounded square of the site's colour.
 */
public class TextIconDrawable extends Drawable {
    private final int width;
    private final int height;
    private final float cornerRadius;
    private final IconFactory.TextIcon icon;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TextIconDrawable(Context context, int width, int height, float cornerRadius, int color, IconFactory.TextIcon icon) {
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
        this.icon = icon;
        background.setColor(color);
        text.setColor(0xffffffff);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(height / 2f);
        setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        rect.set(bounds);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, background);
        float baseline = rect.centerY() - (text.descent() + text.ascent()) / 2;
        canvas.drawText(icon.text, rect.centerX(), baseline, text);
    }

    /** Draws at the drawable's own size, from the canvas origin. */
    public final void render(Canvas canvas) {
        draw(canvas);
    }

    public final void renderTo(Canvas canvas) {
        draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        background.setColorFilter(filter);
        text.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
