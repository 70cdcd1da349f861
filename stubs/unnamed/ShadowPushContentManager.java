// Stand-in for the native push content channel of libmini (PushContentManager.requestUpdate), which
// cannot be had: a Robolectric shadow that fetches the pushed content over HTTP from
// http://push.service.example/content (the JVM's -Djdk.net.hosts.file= points the name at this
// machine; -Dpush.content.url= names another address). The body is a run of records in the layout
// ContentLoader writes its files in (a type id byte, a version int, a length int, the payload);
// each goes to ContentDispatcher.dispatch as the native client hands it on, then the request's
// callback is told the outcome through PushContentManager.notifyCallback, on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PushContentManager.class)
public class ShadowPushContentManager {

    @Implementation
    protected static void requestUpdate(final PushContentCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Object[]> records = new ArrayList<>();
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            System.getProperty("push.content.url", "http://push.service.example/content")).openConnection();
                    if (connection.getResponseCode() != 200) throw new IOException("HTTP " + connection.getResponseCode());
                    try (InputStream in = connection.getInputStream()) {
                        DataInputStream data = new DataInputStream(new ByteArrayInputStream(in.readAllBytes()));
                        for (int type; (type = data.read()) >= 0; ) {
                            int version = data.readInt();
                            byte[] payload = new byte[data.readInt()];
                            data.readFully(payload);
                            records.add(new Object[] {type, version, payload});
                        }
                    }
                } catch (EOFException e) {
                    error = "truncated content";
                } catch (IOException e) {
                    error = String.valueOf(e.getMessage());
                }
                final String status = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == null) {
                            for (Object[] record : records) {
                                call(ContentDispatcher.class, "dispatch", new Class<?>[] {int.class, int.class, byte[].class}, record);
                            }
                        }
                        call(PushContentManager.class, "notifyCallback",
                                new Class<?>[] {PushContentCallback.class, boolean.class, String.class},
                                new Object[] {callback, status == null, status});
                    }
                });
            }
        }, "Push content").start();
    }

    /** Calls a static method the native client calls into. */
    private static void call(Class<?> owner, String name, Class<?>[] types, Object[] args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
