/*
 * Crash-report entry carrying one string under News_Push_Data. report and reportWithPriority hand
 * it to ErrorReporter on the main thread, posting it there when called from another thread.
 */
package unnamed;

import java.util.Map;

public final class PushDataReporter extends CrashReportData {
    private final String data;

    private PushDataReporter(String name, String data) {
        super(name);
        this.data = data;
    }

    public static void report(String reportDataName, String data) {
        reportWithPriority(reportDataName, data, 1);
    }

    public static void reportWithPriority(String reportDataName, String data, final int priority) {
        final PushDataReporter reporter = new PushDataReporter(reportDataName, data);
        if (MainThread.isMainThread()) {
            ErrorReporter.reportData(reporter, priority);
        } else {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    ErrorReporter.reportData(reporter, priority);
                }
            });
        }
    }

    @Override
    public final void fillData(Map<String, String> map) {
        map.put("News_Push_Data", this.data);
        // Image loader and HTTP stack debug info are added only when filling happens on the main
        // thread.
        if (MainThread.isMainThread()) {
            map.put("ImageProvider_Data", ImageLoader.getDebugInfo());
            map.put("Http_Data", AppContext.getHttpStack().getDebugInfo());
        }
    }
}
