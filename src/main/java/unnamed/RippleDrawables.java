/*
 * Builds touch-feedback drawables for each API level. From 23 it is a RippleDrawable with a
 * limited radius; on 21 and 22 it is a RippleDrawable with an oval mask wrapped for hotspot
 * offsets; below 21 it is a pressed-state oval. The other helpers pass work to IoUtils only on API
 * 21 and above.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;

public final class RippleDrawables {

    /**
     * Ripple radius in pixels; the ovals use twice this as their intrinsic size.
     */
    private static final int RADIUS = (int) DimensionUtils.dpToPx(20.0F);

    public static Drawable createRipple(Drawable overlay, int fillColor) {
        Drawable ripple;
        if (Build.VERSION.SDK_INT >= 23) {
            ColorStateList colorStateList = ColorStateList.valueOf(fillColor);
            // No mask is passed, so setRadius alone bounds the ripple.
            ripple = new RippleDrawable(colorStateList, overlay, null);

            // Limit the ripple radius
            ((RippleDrawable) ripple).setRadius(RADIUS);
        } else if (Build.VERSION.SDK_INT >= 21) {
            ColorStateList colorStateList = ColorStateList.valueOf(fillColor);

            ShapeDrawable indicator = new ShapeDrawable(new OvalShape());

            // Limit the ripple size
            indicator.setIntrinsicWidth(RADIUS << 1);
            indicator.setIntrinsicHeight(RADIUS << 1);

            // Wrap the drawable so we can catch setHotspot calls.
            RippleHotspotDrawable wrapped = new RippleHotspotDrawable(indicator);

            // The wrapped oval is the mask that clips the ripple, while the wrapper shifts hotspot
            // points into the oval's own bounds.
            ripple = new RippleDrawable(colorStateList, overlay, wrapped);
        } else {
            ColorStateList colorStateList = ColorStateList.valueOf(fillColor);

            // Below API 21 there is no ripple, so the oval takes its color from the list for each
            // state.
            ShapeDrawable indicator = new StatefulOvalDrawable(new OvalShape(), colorStateList);

            // Limit the indicator size
            indicator.setIntrinsicWidth(RADIUS << 1);
            indicator.setIntrinsicHeight(RADIUS << 1);

            DrawableWrapper wrapper = new DrawableWrapper(indicator);

            // Show the indicator only while pressed
            StateListDrawable stateListDrawable = new StateListDrawable();
            // Only the pressed state is listed, so in any other state nothing is shown.
            stateListDrawable.addState(new int[]{  android.R.attr.state_pressed }, wrapper);

            ripple = stateListDrawable;
        }

        return ripple;
    }

    public static Drawable createRipple(Context context, Drawable overlay, int fillColor) {
        if (Build.VERSION.SDK_INT >= 23) {
            return IoUtils.createRipple(context, overlay, fillColor);
        } else if (Build.VERSION.SDK_INT >= 21) {
            return IoUtils.createRipple(context, overlay, fillColor);
        } else {
            return null;
        }
    }

    public static void setTint(Drawable drawable, int color) {
        if (Build.VERSION.SDK_INT >= 23) {
            IoUtils.setTint(drawable, color);
        } else if (Build.VERSION.SDK_INT >= 21) {
            IoUtils.setTint(drawable, color);
        }
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isRipple(Drawable drawable) {
        // Because of the &&, the RippleDrawable instanceof check runs only on API 21 and above.
        return drawable != null && isSupported() &&  drawable instanceof RippleDrawable;
    }

}
