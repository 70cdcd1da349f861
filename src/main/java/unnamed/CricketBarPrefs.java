/*
 * Holds the cricket bar's enabled and card-acknowledged flags, read lazily from the cricket hub
 * preferences and cached in nullable fields. Turning the bar on or off also starts or stops the
 * bar service.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.opera.android.hub.internal.cricket.notifications.CricketBarService;

public final class CricketBarPrefs {
    private Boolean enabled;
    public Boolean cardAcked;
    private final Context context;

    public CricketBarPrefs(final Context context) {
        this.context = context;
    }

    /**
     * Does nothing when the value already matches, so repeated calls never start or stop the
     * service again; otherwise the preference is written first, then the cache, then the service
     * intent is sent.
     */
    public final void setEnabled(final boolean enabled) {
        if (enabled != this.isEnabled()) {
            AppContext.getPreferences(PreferenceCategory.CRICKET_HUB).edit().putBoolean("cricket_bar_enabled", enabled).apply();
            this.enabled = enabled;
            final Intent intent = new Intent(this.context, CricketBarService.class);
            if (enabled) {
                this.context.startService(intent);
            } else {
                this.context.stopService(intent);
            }
        }
    }

    public final boolean isEnabled() {
        // A null cache means the preference has not been read yet; a missing preference counts as
        // false.
        if (this.enabled == null) {
            this.enabled = AppContext.getPreferences(PreferenceCategory.CRICKET_HUB).getBoolean("cricket_bar_enabled", false);
        }
        return this.enabled;
    }

    public final boolean isCardAcked() {
        if (this.cardAcked == null) {
            this.cardAcked = AppContext.getPreferences(PreferenceCategory.CRICKET_HUB).getBoolean("cricket_bar_card_acked", false);
        }
        return this.cardAcked;
    }
}
