/*
 * Paints a translucent full-screen rectangle whose opacity and color come from the controlling
 * BrightnessOverlay's brightness and sunset flag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

final class DimView extends View {
    final BrightnessOverlay controller;
    private final Paint paint = new Paint();

    public DimView(BrightnessOverlay controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Below this brightness the screen gets dimmed
        float threshold = controller.sunsetMode ? 0.7f : 0.5f;
        // Opacity falls linearly from full at brightness 0 to none at the threshold. For example,
        // brightness 0.25 in normal mode gives (1 - 0.5) * 255 = 127 after truncation.
        int alpha = (int) ((controller.brightness < threshold
            ? 1.0f - 1.0f / threshold * controller.brightness : 0.0f) * 255.0f);
        int color;
        if (controller.sunsetMode) {
            // The sunset tint runs from black at 0 up to red 255, green 123 at 0.5 and above. For
            // example, 0.25 gives red 127 and green 61.
            float warmth = controller.brightness < 0.5f ? controller.brightness * 2.0f : 1.0f;
            color = Color.argb(alpha, (int) (255.0f * warmth), (int) (warmth * 123.0f), 0);
        } else {
            color = Color.argb(alpha, 0, 0, 0);
        }
        paint.setColor(color);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
