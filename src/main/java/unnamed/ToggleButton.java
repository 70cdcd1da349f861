package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * ToggleButtonView's button over a video: checked means playing, and it shows the pause bars that
 * a tap acts on; unchecked it shows the play triangle. White shapes on a translucent black disc.
 */
public final class ToggleButton extends View {
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean checked;

    public ToggleButton(Context context) {
        super(context);
        discPaint.setColor(Color.BLACK);
        discPaint.setAlpha(128);
        iconPaint.setColor(Color.WHITE);
        iconPaint.setStyle(Paint.Style.FILL);
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float c = size / 2;
        canvas.drawCircle(c, c, c, discPaint);
        float u = size / 8;
        if (checked) {
            canvas.drawRect(c - 2 * u, c - 2 * u, c - u / 2, c + 2 * u, iconPaint);
            canvas.drawRect(c + u / 2, c - 2 * u, c + 2 * u, c + 2 * u, iconPaint);
        } else {
            path.reset();
            path.moveTo(c - 1.5F * u, c - 2 * u);
            path.lineTo(c + 2 * u, c);
            path.lineTo(c - 1.5F * u, c + 2 * u);
            path.close();
            canvas.drawPath(path, iconPaint);
        }
    }
}
