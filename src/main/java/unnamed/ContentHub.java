/*
 * Abstract hub that subclasses complete with settings, string values, event reporting and intent
 * building, while view creation and the enabled check stay fixed to HubBase's versions. Callers
 * obtain it through the application context, which must implement ContentHubProvider.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class ContentHub extends HubBase {

    public ContentHub(Context appContext) {
        super(appContext);
    }

    @Override
    public final ListenableFrameLayout createView(Context context) {
        return super.createView(context);
    }

    @Override
    public final boolean isEnabled() {
        return super.isEnabled();
    }

    public abstract ApiStore getSettings();

    private CardSettings cardSettings;

    public final CardSettings getCardSettings() {
        // Built from getSettings() on the first call only; every later call returns that same
        // object.
        if (this.cardSettings == null) {
            this.cardSettings = new CardSettings(getSettings());
        }
        return this.cardSettings;
    }

    public abstract String getValue(String key);

    public abstract void report(String category, String action, String label);

    public abstract Intent buildIntent(Context context, Serializable data);

    public static ContentHub get(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext instanceof ContentHubProvider) {
            return ((ContentHubProvider) appContext).getContentHub();
        }
        // Reached when the application object does not implement ContentHubProvider.
        throw new HubNotFoundException();
    }
}
