/*
 * Tracks whether this app is the default browser and drives the dialogs for setting or clearing
 * that default. State lives in a static GENERAL-category SharedPreferences: the cached default
 * package, dialog counters per source and type, the from-settings flag and the dialog to show on
 * resume. A shared static browserIntent, created lazily by initIntent, is what the resolve methods
 * query and openAppTab sends. Opening screens works only by posting IntentResult events.
 * Constructing an instance loads counters, caches the default package when none is stored, and
 * registers a DefaultBrowserStatistics subscriber.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.opera.android.FakeBrowserActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class DefaultBrowserHelper {
    /**
     * Includes this app's own package, read from AppContext when the class loads.
     */
    public static final Set<String> knownBrowserPackages = new HashSet<>(Arrays.asList(
            "com.opera.mini.nativf.beta", "com.opera.mini.nativf", "com.opera.browser",
            "com.opera.browser.beta", AppContext.getContext().getPackageName()));

    /**
     * Shared by all instances and static methods; initIntent creates it only once.
     */
    public static Intent browserIntent;

    public DefaultBrowserStatistics statisticsReporter;

    public static final SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.GENERAL);

    public boolean pendingDialog;
    public boolean resumeHandled;

    public int applicationReadyCount;
    public int showedTimes;

    public String defaultBrowserPackage;

    public DefaultBrowserHelper() {
        initIntent();

        applicationReadyCount = prefs.getInt("dbp_application_ready_count", 0);

        defaultBrowserPackage = prefs.getString("dbp_default_browser_package", "");
        // An empty stored value triggers a lookup. The package is stored only when the lookup
        // yields one; otherwise the next construction tries again.
        if (defaultBrowserPackage.isEmpty()) {
            final ResolveInfo resolveInfo = resolveDefaultBrowser(AppContext.getContext());
            if (resolveInfo != null && resolveInfo.activityInfo != null
                    && resolveInfo.activityInfo.packageName != null) {
                defaultBrowserPackage = resolveInfo.activityInfo.packageName;
                prefs.edit().putString("dbp_default_browser_package", defaultBrowserPackage).apply();
            }
        }

        showedTimes = prefs.getInt("dbp_showed_times", 0);

        statisticsReporter = new DefaultBrowserStatistics(this, (byte) 0);
        // Registered so the statistics object receives dialog events from the bus.
        EventBus.register(statisticsReporter);

        resumeHandled = false;
    }

    // Increments the per-dialog counter and returns its previous value.
    static int incrementDialogCounter(DefaultDialogType dialogType, boolean fromSettings) {
        // Builds the key from source and type. For example, settings plus ClearDefault gives
        // "dbp_settings_clear_value", and both set-default types share "..._set_value". A stored 2
        // is rewritten as 3 and 2 is returned.
        String valueKey = "dbp_";
        if (fromSettings) {
            valueKey += "settings_";
        } else {
            valueKey += "automatic_";
        }
        switch (dialogType) {
            case AutomaticSetDefault:
            case SettingsSetDefault:
                valueKey += "set_value";
                break;
            case ClearDefault:
                valueKey += "clear_value";
                break;
        }
        int value = prefs.getInt(valueKey, 0);
        prefs.edit().putInt(valueKey, value + 1).apply();
        return value;
    }

    /**
     * Resolves the default handler for browserIntent. It returns null when the lookup finds
     * nothing or throws a NullPointerException.
     */
    public static ResolveInfo resolveDefaultBrowser(final Context context) {
        ResolveInfo resolveInfo = null;
        // Ensures the intent exists, since this static method can run before any instance is
        // built.
        initIntent();

        try {
            resolveInfo = context.getPackageManager().resolveActivity(
                    browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (NullPointerException e) {
        }

        return resolveInfo;
    }

    public static void setFromSettings(boolean fromSettings) {
        prefs.edit().putBoolean("dbp_from_settings", fromSettings).apply();
    }

    public static boolean isAppDefaultBrowser() {
        // Returns false when browserIntent has not been created yet.
        if (browserIntent != null) {
            try {
                ResolveInfo resolve = AppContext.getContext().getPackageManager().resolveActivity(browserIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (resolve.match > 0) {
                    return true;
                }
            } catch (NullPointerException e) {
                return true;
            }
        }
        return false;
    }

    /**
     * Has three paths. If this app is not the default, it just opens an app tab. Before Android M,
     * it enables FakeBrowserActivity, opens a tab, restores the component's default state and
     * opens a tab again. From M on, it shows the ClearDefault dialog.
     */
    public static void resetDefaultBrowser(Context context) {
        if (!isAppDefaultBrowser()) {
            openAppTab();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            final PackageManager packageManager = context.getPackageManager();
            final ComponentName component = new ComponentName(context, FakeBrowserActivity.class);
            packageManager.setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            openAppTab();
            packageManager.setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
            openAppTab();
        } else {
            showDialog(DefaultDialogType.ClearDefault);
        }
    }

    /**
     * SettingsSetDefault before Android M and ClearDefault from M on, matching
     * resetDefaultBrowser's split.
     */
    public static DefaultDialogType chooseDialogType() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? DefaultDialogType.SettingsSetDefault
                : DefaultDialogType.ClearDefault;
    }

    /**
     * Posts the dialog request and records its type for getDialogToShowOnResume.
     */
    public static void showDialog(DefaultDialogType dialogType) {
        EventBus.post(createDialogEvent(dialogType));
        saveDialogToShow(dialogType);
    }

    public static DialogRequest createDialogEvent(DefaultDialogType dialogType) {
        // The request's flag is the inverse of the stored from-settings flag.
        return new DialogRequest(dialogType, !isFromSettings());
    }

    public static void saveDialogToShow(DefaultDialogType dialogType) {
        // Stored by ordinal, so reordering DefaultDialogType changes what stored values mean.
        prefs.edit().putInt("dbp_dialog_to_show_on_resume", dialogType.ordinal()).apply();
    }

    public static boolean isFromSettings() {
        return prefs.getBoolean("dbp_from_settings", false);
    }

    public static DefaultDialogType getDialogToShowOnResume() {
        // Defaults to AutomaticSetDefault when nothing is stored. A stored ordinal outside the
        // enum throws ArrayIndexOutOfBoundsException.
        return DefaultDialogType.values()[prefs.getInt("dbp_dialog_to_show_on_resume",
                DefaultDialogType.AutomaticSetDefault.ordinal())];
    }

    public static void openAppSettings(String packageName) {
        final Intent appSettings = new Intent();
        appSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettings.setData(Uri.fromParts("package", packageName, null));
        EventBus.post(new IntentResult(appSettings, true));
    }

    private static void initIntent() {
        // Created once and reused by every later caller.
        if (browserIntent == null) {
            browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.browser.example/mobile/mini/android"));
        }
    }

    private static void openAppTab() {
        // Cloned so the extra is added only to the sent copy, not to the shared intent.
        final Intent intent = (Intent) browserIntent.clone();
        intent.putExtra("com.opera.android.extra.DO_NOT_OPEN_TAB", true);
        EventBus.post(new IntentResult(intent, false));
    }
}
