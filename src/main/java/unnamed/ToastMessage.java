package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message from a string resource, shown for about durationMs milliseconds.
 */
public final class ToastMessage {
    private final Context context;
    private final int textId;
    private final int durationMs;

    private ToastMessage(Context context, int textId, int durationMs) {
        this.context = context;
        this.textId = textId;
        this.durationMs = durationMs;
    }

    public static ToastMessage make(Context context, int textId, int durationMs) {
        return new ToastMessage(context, textId, durationMs);
    }

    /**
     * Android keeps a toast on screen across activities anyway, so persistent changes nothing.
     */
    public final void show(boolean persistent) {
        Toast.makeText(context, textId, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
