/*
 * Checks whether the app may post notifications and which packages hold enabled notification
 * listeners. On API 24 and up it asks NotificationManager; on 19 to 23 it calls AppOpsManager's
 * checkOpNoThrow for OP_POST_NOTIFICATION through reflection; below 19 it answers true. The
 * listener list is parsed from a secure setting and cached against the raw setting string under a
 * static lock.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public final class NotificationHelper2 {
    public final NotificationManager notificationManager;
    public final Context context;

    /**
     * Builds a new helper on each call; nothing is kept per context.
     */
    public static NotificationHelper2 from(Context context) {
        return new NotificationHelper2(context);
    }

    private NotificationHelper2(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final boolean areNotificationsEnabled() {
        boolean result;

        if (Build.VERSION.SDK_INT >= 24) {
            result = notificationManager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = this.context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the argument passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; any other mode gives false.
                result = ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg)) == AppOpsManager.MODE_ALLOWED;
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
                    | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                // Assume enabled when the state can't be read.
                result = true;
            }
        } else {
            result = true;
        }

        return result;
    }

    private static final Object listenerLock = new Object();
    private static String cachedListenerSetting;
    private static Set<String> enabledListenerPackages = new HashSet<>();

    public static Set<String> getEnabledListenerPackages(Context context) {
        // Read outside the lock; the setting is a colon-separated list of flattened component
        // names.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        synchronized (listenerLock) {
            // Reparses only when the setting text changed; a null setting returns the previous
            // set, which starts empty.
            if (listeners != null && !listeners.equals(cachedListenerSetting)) {
                String[] parts = listeners.split(":");
                Set<String> result = new HashSet<>(parts.length);

                for (String part : parts) {
                    // Entries that do not unflatten are skipped; e.g. com.a/.Svc:com.b/com.b.L
                    // gives the packages com.a and com.b.
                    ComponentName p = ComponentName.unflattenFromString(part);
                    if (p != null) {
                        result.add(p.getPackageName());
                    }
                }

                // A new set replaces the old one instead of being filled in place, so sets
                // returned earlier are not altered here.
                enabledListenerPackages = result;
                cachedListenerSetting = listeners;
            }
            return enabledListenerPackages;
        }
    }

    public static final Object sharedLock = new Object();
}
