package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** The device readings ReleaseYearEstimator dates a device by; -1 where a reading fails. */
final class MemoryInfo {
    private MemoryInfo() {
    }

    /** Total RAM in bytes. */
    static long getTotalMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return -1L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem > 0 ? info.totalMem : -1L;
    }

    static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The highest maximum frequency of the CPU cores in kHz (cpufreq's cpuinfo_max_freq). */
    static long getMaxCpuFrequency() {
        long max = -1L;
        for (int i = 0; i < getCoreCount(); i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            String text = FileUtils.readString(file, StandardCharsets.US_ASCII);
            try {
                max = Math.max(max, Long.parseLong(text == null ? "" : text.trim()));
            } catch (NumberFormatException e) {
                // an unreadable core leaves the others
            }
        }
        return max;
    }
}
