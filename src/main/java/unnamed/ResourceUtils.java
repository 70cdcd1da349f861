package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Resource look-ups that work on every API level the app supports.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** id may also be a glyph-name string (the sign-in providers' icons): its drawable is given. */
    public static Drawable getDrawable(Context context, int id) {
        if ("string".equals(context.getResources().getResourceTypeName(id))) {
            return loadDrawable(context, id);
        }
        return ContextCompat.getDrawable(context, id);
    }

    /** The icon that a string resource names: the drawable of that name, as a resizable icon. */
    public static Drawable loadDrawable(Context context, int nameId) {
        Resources res = context.getResources();
        int id = res.getIdentifier(res.getString(nameId), "drawable", context.getPackageName());
        return new ResizableDrawable(getDrawable(context, id));
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }
}
