package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The hub's settings and request executor: fetch GETs a URL off the main thread, decodes the JSON
 * body into the response class and reports on the main thread.
 */
public final class ApiStore {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public final CricketBarPrefs getCricketBarPrefs() {
        return new CricketBarPrefs(AppServices.getAppContext());
    }

    public final <T> void fetch(final String url, final AuthCallback<T> callback, final Class<T> type) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String failure;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        status = connection.getResponseCode();
                        if (status / 100 == 2) {
                            final T body = JsonBinder.fromJson(read(connection.getInputStream()), type);
                            MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(new ResponseBody<T>() {
                                        @Override
                                        public T body() {
                                            return body;
                                        }
                                    });
                                }
                            });
                            return;
                        }
                        failure = connection.getResponseMessage();
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    failure = e.toString();
                }
                final String reason = failure;
                final int code = status;
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(reason, code);
                    }
                });
            }
        });
    }

    static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
