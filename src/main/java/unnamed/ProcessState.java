package unnamed;

import android.app.ActivityManager;

/** Whether the app's process is in the foreground, for the statistics. */
public enum ProcessState {
    FOREGROUND, BACKGROUND;

    public static ProcessState current() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? FOREGROUND : BACKGROUND;
    }
}
