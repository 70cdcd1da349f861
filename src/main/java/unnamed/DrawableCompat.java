/*
 * Static facade that forwards drawable hotspot, tint and wrapping calls to one gd instance, chosen
 * when the class loads according to the platform API level.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class DrawableCompat {
    static gd IMPL;

    // Picks the implementation matching the running platform version.
    static {
        // Checks run from the newest level down, so API 22 fails the first test and takes the
        // second branch; below 17 the base gd is used.
        if (Build.VERSION.SDK_INT >= 23) {
            IMPL = new gc();
        } else if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new gb();
        } else if (Build.VERSION.SDK_INT >= 19) {
            IMPL = new ga();
        } else if (Build.VERSION.SDK_INT >= 17) {
            IMPL = new fz();
        } else {
            IMPL = new gd();
        }
    }

    public static void setHotspot(Drawable drawable, float x, float y) {
        IMPL.a(drawable, x, y);
    }

    public static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
        IMPL.a(drawable, left, top, right, bottom);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        IMPL.a(drawable, tint);
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
        IMPL.a(drawable, tintMode);
    }

    public static Drawable wrap(Drawable drawable) {
        return IMPL.a(drawable);
    }
}
