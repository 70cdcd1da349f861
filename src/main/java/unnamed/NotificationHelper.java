/*
 * Chooses one NotificationPolicy when the class loads, by the debug flag first and then by SDK
 * level, and stores its importance in sCapability. Each instance pairs a Context with its
 * NotificationManager and asks that policy whether a channel can be created. getEnabledPackages
 * turns the secure setting that lists enabled notification listeners into a set of package names.
 * The parsed set is cached until the setting string changes.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

public final class NotificationHelper {
    private static final Object settingLock = new Object();

    public static final Object instanceLock = new Object();
    private static String cachedSetting;
    private static Set<String> enabledPackages = new HashSet<>();

    final static int sCapability;
    public static NotificationPolicy sImpl;
    public static NotificationHelperBase sHelper;

    static {
        // The debug check comes first, so it overrides the SDK-level choice.
        if (AppUtils.useDebugNotice()) {
            sImpl = new NotificationsEnabledChecker();
        } else if (Build.VERSION.SDK_INT >= 19) {
            sImpl = new NotificationChecker();
        } else if (Build.VERSION.SDK_INT >= 14) {
            sImpl = new NotificationCheckerLegacy();
        } else {
            sImpl = new NotificationPolicy();
        }

        sCapability = sImpl.getImportance();
    }

    public final Context context;
    public final NotificationManager manager;

    private NotificationHelper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper from(Context context) {
        return new NotificationHelper(context);
    }

    /** Generate package set from flattened ComponentName set */
    public static Set<String> getEnabledPackages(Context context) {
        // The setting is read outside the lock; only the compare, parse and cache steps are
        // synchronized.
        String enabledSetting = Settings.Secure.getString(
                context.getContentResolver(), "enabled_notification_listeners");
        synchronized (settingLock) {
            // A null setting returns the previous set, which starts out empty; an unchanged string
            // returns the cached set without parsing it again.
            if (enabledSetting != null && !enabledSetting.equals(cachedSetting)) {
                // Entries are flattened component names separated by colons, e.g. "a/b.C:d/e.F"
                // gives packages {a, d}; entries that fail to unflatten are skipped.
                String[] names = enabledSetting.split(":");
                Set<String> packages = new HashSet<>(names.length);
                for (String name : names) {
                    ComponentName componentName =
                            ComponentName.unflattenFromString(name);
                    if (componentName != null) {
                        packages.add(componentName.getPackageName());
                    }
                }
                // The new set replaces the old one rather than changing it, so sets returned
                // earlier are not altered by later parses.
                enabledPackages = packages;
                cachedSetting = enabledSetting;
            }
            return enabledPackages;
        }
    }

    public final boolean isEnabled() {
        return sImpl.canCreateChannel(context, manager);
    }
}
