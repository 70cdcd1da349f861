package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps views in step with the UI style (callers also name it Animations). A styler is kept on its
 * view under a tag and applied at once; changed(activity) applies every styler of the activity's
 * views again. The colours come from the current theme; the style counts as enabled in night mode.
 */
public abstract class ViewStyler {

    protected ViewStyler(View view) {
    }

    public abstract void apply(View view);

    public static void attach(View view, ViewStyler styler) {
        view.setTag(R.id.view_styler, styler);
        styler.apply(view);
    }

    public static void addListener(View view, ViewStyler styler) {
        attach(view, styler);
    }

    public static void observe(View view, ViewStyler styler) {
        attach(view, styler);
    }

    public static void register(View view, ViewStyler styler) {
        attach(view, styler);
    }

    /** Applies every styler found in the activity's view hierarchy again. */
    public static void changed(Activity activity) {
        applyAll(activity.getWindow().getDecorView());
    }

    private static void applyAll(View view) {
        Object styler = view.getTag(R.id.view_styler);
        if (styler instanceof ViewStyler) {
            ((ViewStyler) styler).apply(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyAll(group.getChildAt(i));
            }
        }
    }

    public static void applyTo(Activity activity) {
        changed(activity);
    }

    /** Tints the view's background with the accent colour. */
    public static void applyTo(View view) {
        attach(view, new ViewStyler(view) {
            @Override
            public void apply(View v) {
                v.setBackgroundTintList(ColorStateList.valueOf(getAccentColor()));
            }
        });
    }

    public static void applyButtonStyle(View button) {
        applyTo(button);
    }

    /** Gives the view the theme's background colour. */
    public static void applyStyle(View view) {
        attach(view, new ViewStyler(view) {
            @Override
            public void apply(View v) {
                v.setBackgroundColor(getBackgroundColor());
            }
        });
    }

    public static boolean isEnabled() {
        Configuration config = AppServices.getAppContext().getResources().getConfiguration();
        return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean forcesBlackBar() {
        return isEnabled();
    }

    public static int getLayerType() {
        return isEnabled() ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
    }

    private static int themeColor(int attr, int fallback) {
        Context context = AppServices.getAppContext();
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static int getAccentColor() {
        return themeColor(android.R.attr.colorAccent, Color.BLUE);
    }

    public static int getPrimaryColor() {
        return themeColor(android.R.attr.colorPrimary, Color.DKGRAY);
    }

    public static int getThemeColor() {
        return getPrimaryColor();
    }

    public static int getDimThemeColor() {
        return themeColor(android.R.attr.colorPrimaryDark, Color.BLACK);
    }

    public static int getBackgroundColor() {
        return themeColor(android.R.attr.colorBackground, isEnabled() ? Color.BLACK : Color.WHITE);
    }

    public static int getTintColor() {
        return isEnabled() ? Color.WHITE : Color.BLACK;
    }

    public static float getRadius() {
        return AppServices.getAppContext().getResources().getDimension(R.dimen.card_corner_radius);
    }
}
