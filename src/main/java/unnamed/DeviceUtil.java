package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * What the device supports for video playback.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /**
     * The newer engine (ExoVideoView) needs API level 16, as ExoPlayer does; older devices play
     * through the platform VideoView (LegacyVideoView).
     */
    public static boolean isExoPlayerSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
