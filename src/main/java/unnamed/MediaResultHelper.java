/*
 * Looks up the private mFlags field of MediaBrowserService.Result once at class load and makes it
 * accessible; if the field is absent, flagsField stays null.
 */
package unnamed;

import java.lang.reflect.Field;

final class MediaResultHelper
{
    static Field flagsField;

    static
    {
        try
        {
            flagsField = android.service.media.MediaBrowserService.Result.class.getDeclaredField("mFlags");
            flagsField.setAccessible(true);
        } catch (NoSuchFieldException nosuchfieldexception) { }
    }

    public static Object createWrapper(android.content.Context context, KeyedListener callback)
    {
        return new MediaChildrenLoader(context, callback);
    }
}
