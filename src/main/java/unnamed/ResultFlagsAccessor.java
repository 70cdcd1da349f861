/*
 * Opens reflective access to the private mFlags field of MediaBrowserService.Result once, when the
 * class loads, and leaves the field null when it is absent. create builds MediaBrowserServiceImpl
 * instances for a context and result.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.service.media.MediaBrowserService;

import java.lang.reflect.Field;

@TargetApi(24)
final class ResultFlagsAccessor {
    static Field resultFlagsField;

    static {
        try {
            resultFlagsField = MediaBrowserService.Result.class.getDeclaredField("mFlags");
            resultFlagsField.setAccessible(true);
        } catch (NoSuchFieldException ex) {
            // Field not present on this platform; stays null.
            resultFlagsField = null;
        }
    }

    public static Object create(Context context, MediaResult result) {
        return new MediaBrowserServiceImpl(context, result);
    }
}
