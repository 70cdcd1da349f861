package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message over the app, made with a context rather than a view, shown as a toast.
 */
public final class Snackbar {
    private static Toast current;
    private final Context context;
    private final CharSequence text;
    private final int durationMs;
    /** Shown as long as a message can be. */
    public boolean persistent;

    private Snackbar(Context context, CharSequence text, int durationMs) {
        this.context = context;
        this.text = text;
        this.durationMs = durationMs;
    }

    public static Snackbar make(Context context, CharSequence text, int durationMs) {
        return new Snackbar(context, text, durationMs);
    }

    public static Snackbar make(Context context, CharSequence text) {
        return make(context, text, 0);
    }

    public static Snackbar make(Context context, int textId, int durationMs) {
        return make(context, context.getText(textId), durationMs);
    }

    public static Snackbar create(Context context, int textId) {
        return make(context, textId, 0);
    }

    /** Shows the message; with replaceCurrent, the one showing goes away first. */
    public void show(boolean replaceCurrent) {
        if (replaceCurrent && current != null) {
            current.cancel();
        }
        current = Toast.makeText(context, text, persistent || durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        current.show();
    }
}
