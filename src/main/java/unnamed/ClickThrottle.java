package unnamed;

import android.os.SystemClock;

/** Shared by the rows of the downloads list: a tap within 500 ms of the last accepted one is dropped. */
final class ClickThrottle {
    long lastClickTime;

    boolean isThrottled() {
        return SystemClock.uptimeMillis() - lastClickTime < 500;
    }
}
