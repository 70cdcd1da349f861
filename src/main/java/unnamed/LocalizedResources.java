package unnamed;

import android.content.res.Resources;

/**
 * The application's resources, following the language that the user chose in the browser rather
 * than the system's: LanguageUtils sets the locale on this configuration and calls refresh().
 */
public final class LocalizedResources extends Resources {

    @SuppressWarnings("deprecation")
    public LocalizedResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }

    /** Applies the configuration again after its locale was changed in place. */
    @SuppressWarnings("deprecation")
    public void refresh() {
        updateConfiguration(getConfiguration(), getDisplayMetrics());
    }
}
