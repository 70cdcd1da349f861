package unnamed;

import android.content.Context;

public final class SettingChangeListener implements SettingListener {
    final MainLibManager settings;
    final Context context;

    public SettingChangeListener(MainLibManager settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public final void onSettingChanged(boolean unpacked) {
        // An unpacked main library records the version it came from before passing 4; a failed
        // unpack passes 4096.
        if (unpacked) {
            MainLibManager.markUnpackedVersion(this.context);
            MainThreadScheduler.setFlags(4);
        } else {
            MainThreadScheduler.setFlags(4096);
        }
    }
}
