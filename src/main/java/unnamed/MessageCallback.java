package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the OBML pages' delayed work on the main thread; each message carries its PageController:
 * 1 redraw, 2 scrollbar fade timer, 3 frame drawn, 4 pending layout, 5 load progress tick.
 */
final class MessageCallback implements Handler.Callback {
    MessageCallback(byte unused) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        PageController page = (PageController) msg.obj;
        switch (msg.what) {
            case 1:
                page.requestRender();
                return true;
            case 2:
                PageController.onScrollbarTimer(page);
                return true;
            case 3:
                PageController.onFrameDone(page);
                return true;
            case 4:
                PageController.flushPending(page);
                return true;
            case 5:
                // No byte counts between native reports: the bar creeps on towards 60%.
                page.updateLoadProgress(0, 0, 0, 1, 1);
                return true;
            default:
                return false;
        }
    }
}
