/*
 * Bus event posted when a LoadingDialog closes, recording the time since its onCreate and a native
 * flag.
 */
package unnamed;

import android.os.SystemClock;

public class DismissEvent {
    // Time spent in dialog.
    public final long elapsedMillis;
    public final boolean nativeReady;
    final LoadingDialog dialog;

    DismissEvent(LoadingDialog dialog) {
        super();
        this.dialog = dialog;
        this.elapsedMillis = SystemClock.uptimeMillis() - dialog.startTime;
        this.nativeReady = TextMeasure.c();
    }
}
