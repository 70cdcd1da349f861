package unnamed;

import android.content.Context;

public final class SettingChangeListener implements SettingListener {
    final SettingsStore settings;
    final Context context;

    public SettingChangeListener(SettingsStore settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public final void onSettingChanged(boolean force_fullscreen) {
        // When forced, the stored settings are applied to the context before passing 4; otherwise
        // only 4096 is passed.
        if (force_fullscreen) {
            SettingsStore.apply(this.context);
            MainThreadScheduler.setFlags(4);
        } else {
            MainThreadScheduler.setFlags(4096);
        }
    }
}
