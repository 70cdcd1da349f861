package unnamed;

import android.graphics.Paint;

/**
 * Where an OBML page's text field sits (page coordinates) and the paint its text uses, kept
 * while the inline editor covers the field.
 */
public final class InputFieldStyle {
    public final Paint paint;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    InputFieldStyle(Paint paint, int x, int y, int width, int height) {
        this.paint = paint;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** The text size that keeps the field's proportions when it is shown height pixels high. */
    int textSizeFor(int shownHeight) {
        return height <= 0 ? (int) paint.getTextSize() : Math.round(paint.getTextSize() * shownHeight / height);
    }
}
