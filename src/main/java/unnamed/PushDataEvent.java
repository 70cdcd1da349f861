/*
 * Exception used as a sampled crash report that carries a push data string. sendEvent always
 * reports from the main thread, posting there when called elsewhere. While annotating, the report
 * also gathers image and HTTP debug state, but only when it runs on the main thread.
 */
package unnamed;

import java.util.Map;

public final class PushDataEvent extends AnnotatedException
{

    private PushDataEvent(String s, String s1)
    {
        super(s);
        data = s1;
    }

    public static void sendEvent(String s, String s1)
    {
        // The one-argument form passes 1 as the sampling value.
        sendEvent(s, s1, 1);
    }

    public static void sendEvent(String s, String s1, int i)
    {
        final PushDataEvent e = new PushDataEvent(s, s1);
        if(MainThread.isMainThread())
        {
            CrashReporter.reportSampled(e, i);
            return;
        } else
        {
            // Only e and i are captured, so the report is made later on the main thread with the
            // same values.
            MainThread.post(new Runnable() {

                public final void run()
                {
                    CrashReporter.reportSampled(e, i);
                }
            });
            return;
        }
    }

    @Override
    public final void addAnnotations(Map<String, String> map)
    {
        map.put("News_Push_Data", data);
        // The image and request queue dumps are read only on the main thread; elsewhere only the
        // push data is added.
        if(MainThread.isMainThread())
        {
            map.put("ImageProvider_Data", ImageQueue.dumpStatus());
            map.put("Http_Data", AppServices.getRequestQueue().getDebugInfo());
        }
    }

    private final String data;
}
