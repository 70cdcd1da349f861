package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK's AdLoader (obfuscated name baj). No ad network is
 * reached: every request is answered, on the main thread, with error 3 (no fill).
 */
public class baj {
    static final int ERROR_CODE_NO_FILL = 3;
    private final bak builder;

    baj(bak builder) {
        this.builder = builder;
    }

    /** Loads an ad for the request. */
    public void a(bam request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.listener != null) {
                builder.listener.a(ERROR_CODE_NO_FILL);
            }
        });
    }
}
