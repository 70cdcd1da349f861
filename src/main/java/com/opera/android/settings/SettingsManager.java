package com.opera.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import unnamed.LowercasePair;
import unnamed.AppServices;
import unnamed.CompressionMode2;
import unnamed.EventBus;
import unnamed.FlagState;
import unnamed.PrefsKey;
import unnamed.R;
import unnamed.SettingChangedEvent;

/**
 * The user's settings, kept in the "user_settings" preferences. Every change posts a
 * SettingChangedEvent with the key and the new value, so screens and features follow it. Choice
 * settings store an int; getOptionValues maps it to its option (without values the int is the
 * option's position) and getOptionLabels gives the options' labels.
 */
public class SettingsManager {

    /**
     * An engine that was made the default search engine in place of the user's choice.
     */
    public enum OverriddenDefaultSearchEngine {
        NONE,
        GOOGLE,
        YANDEX;

        public static OverriddenDefaultSearchEngine fromValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : NONE;
        }

        /**
         * The boolean setting that tells that this engine's override has been applied.
         */
        public static String getSettingKey(OverriddenDefaultSearchEngine engine) {
            return "default_se_overridden_" + engine.name().toLowerCase(Locale.US);
        }
    }

    /**
     * Settings whose change can show or hide the notification settings.
     */
    public static final Set<String> NOTIFICATION_KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "opera_notifications", "news_notifications", "facebook_notifications", "notification_bar_enabled")));

    private SharedPreferences prefs;

    private SharedPreferences prefs() {
        if (prefs == null) {
            prefs = AppServices.getSharedPreferences(PrefsKey.SETTINGS);
        }
        return prefs;
    }

    private void changed(String key, Object value) {
        EventBus.post(new SettingChangedEvent(key, value == null ? null : String.valueOf(value)));
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
        changed(key, value);
    }

    /**
     * Turns the lock screen on or off: the service that puts it up on screen-off runs while on.
     */
    public void setLockScreen(boolean enabled) {
        setBoolean("lock_screen", enabled);
        com.opera.android.lockscreen.LockScreenService.toggleService(enabled);
    }

    public void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }

    /**
     * Keeps a server-given default under defaultKey; the setting itself takes it while the user
     * has not set it, or still has the previous default.
     */
    public void putDefault(String key, String defaultKey, boolean value) {
        if (!prefs().contains(key) || getBoolean(key) == getBoolean(defaultKey)) {
            setBoolean(key, value);
        }
        prefs().edit().putBoolean(defaultKey, value).apply();
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    /** The "mini_upgraded" setting, which news pushes and notifications need; on unless set off. */
    public boolean isMiniUpgraded() {
        return prefs().getBoolean("mini_upgraded", true);
    }

    /** The "app_layout" setting as stored: -1 to follow the screen, else a DeviceType constant minus one. */
    public int getLayoutSetting() {
        return prefs().getInt("app_layout", -1);
    }

    // Settings the usage report reads (OspStatsProvider.getOspStats); each under a key named after it.
    public int getHomeOption() {
        return getInt("home_option");
    }

    public boolean isThemeOverridden() {
        return getBoolean("theme_overridden");
    }

    public boolean isOptionEnabled() {
        return getBoolean("option_enabled");
    }

    public int getDisplayOption() {
        return getInt("display_option");
    }

    public int getTextOption() {
        return getInt("text_option");
    }

    /** A CodeKindSetting value. */
    public int getCodeSetting() {
        return getInt("code_setting");
    }

    public int getPrivacyOption() {
        return getInt("privacy_option");
    }

    /** A FeatureState value. */
    public int getFeatureState() {
        return getInt("feature_state");
    }

    /** A ModeChoice value. */
    public int getMode() {
        return getInt("mode");
    }

    /** The app's colour theme: the "app_theme" setting is its ThemeColor ordinal. */
    public unnamed.ThemeColor getTheme() {
        return unnamed.ThemeColor.values()[getInt("app_theme")];
    }

    /**
     * The layout the app uses, a DeviceType constant: the "app_layout" setting (the constant minus
     * one), or while it is unset or -1 the screen's: a tablet from 600dp up.
     */
    public int getDeviceType() {
        int layout = prefs().getInt("app_layout", -1) + 1;
        return layout > 0 ? layout : hasSmallestTextSize() ? unnamed.DeviceType.TABLET : unnamed.DeviceType.PHONE;
    }

    /** The start page's news tabs, a StartPageTabsState value: READY while "start_page_tabs" is on. */
    public int getLoadState() {
        return getBoolean("start_page_tabs") ? unnamed.StartPageTabsState.READY : unnamed.StartPageTabsState.NONE;
    }

    /** Where links opened from lists go: the "new_tab_mode" setting is its NewTabMode ordinal. */
    public unnamed.NewTabMode getNewTabMode() {
        return unnamed.NewTabMode.values()[getInt("new_tab_mode")];
    }

    /** Whether the browser offers to save sign-in passwords and HTTP credentials (on unless turned off). */
    public boolean isPasswordSavingEnabled() {
        return prefs().getBoolean("save_passwords", true);
    }

    /** Whether background tabs keep their page (else a hidden tab's page may be dropped to save memory). */
    public boolean keepTabsInMemory() {
        return getBoolean("keep_tabs_in_memory");
    }

    public boolean useTabletLayout() {
        return getDeviceType() == unnamed.DeviceType.TABLET;
    }

    /** Whether the bottom navigation bar shows: on the phone layout (BrowserActivity.updateBottomBar hides it on tablets). */
    public boolean isNavBarVisible() {
        return !useTabletLayout();
    }

    public void putInt(String key, int value) {
        setInt(key, value);
    }

    /**
     * The personalized-ads choice, an AdsConsent constant (the setting stores it minus one).
     */
    public int getPersonalizedAds() {
        return getInt("personalized_ads") + 1;
    }

    public void setAdBlocking(boolean enabled) {
        setBoolean("obml_ad_blocking", enabled);
    }

    public boolean isAdBlockingOn() {
        return getBoolean("obml_ad_blocking");
    }

    /**
     * Read once, as the application starts, for whether hints are allowed (AllowedHintsCallable
     * keeps the first answer): they are on a new install, that is on the first run of the app.
     * Whether the sync engine syncs is SyncManager.isSyncEnabled().
     */
    public boolean isSyncEnabled() {
        return isFirstRun();
    }

    /**
     * Whether the system lets the app post notifications.
     */
    public boolean areNotificationsAllowed() {
        return android.support.v4.app.NotificationManagerCompat.from(AppServices.getAppContext()).areNotificationsEnabled();
    }

    /**
     * Whether the extra push content is requested even while the browser fragment is not active.
     */
    public boolean isExtraContentEnabled() {
        return getBoolean("extra_content");
    }

    /** The start page's entertainment channels, stored as an int: 1 on, 0 off. */
    public boolean isEntertainmentChannelsEnabled() {
        return getInt("start_page_entertainment_channels") != 0;
    }

    public boolean isNewsNotificationsEnabled() {
        return getBoolean("news_notifications");
    }

    /** Whether the first video of a news gallery starts by itself ("autoplay_enabled", off until set). */
    public boolean isAutoplayEnabled() {
        return getBoolean("autoplay_enabled");
    }

    /**
     * Pushes are shown while Opera notifications are on and allowed.
     */
    public boolean isPushEnabled() {
        return unnamed.NotificationSettingObserver.isNotificationsEnabled(this);
    }

    public void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
        changed(key, value);
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
        changed(key, value);
    }

    public float getFloat(String key) {
        return prefs().getFloat(key, 0f);
    }

    /** Writes several settings at once; callers apply() it. */
    public SharedPreferences.Editor getEditor() {
        return prefs().edit();
    }

    /** Whether the setting may be switched on here: night mode draws over the screen, which needs the overlay permission. */
    public boolean canChange(String key) {
        return !"night_mode".equals(key) || unnamed.PermissionManager.canDrawOverlays();
    }

    public void setFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
        changed(key, value);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    /** The server settings campaign last applied (StatsEventSubscriber's SettingsUpdateEvent). */
    public int getCampaignVersion() {
        return getInt("campaign_version");
    }

    public String getCampaignId() {
        return getString("campaign_id");
    }

    /** The news reader mode, a unnamed.NewsMode value. */
    public int getNewsMode() {
        return getInt("news_reader_mode");
    }

    public void setNewsMode(int mode) {
        setInt("news_reader_mode", mode);
    }

    /**
     * A prompt's choice setting ("reader_mode"): stores a unnamed.SnackbarLimits value minus one;
     * 0, the default, lets the prompt show.
     */
    public boolean isPromptDisabled(String key) {
        return getInt(key) == unnamed.SnackbarLimits.DISABLED - 1;
    }

    public void setPromptState(String key, int state) {
        setInt(key, state);
    }

    /** The news country and language the user picked (country first), or null when none was. */
    public LowercasePair getNewsLanguage() {
        String country = getString("news_country");
        String language = getString("news_language");
        return country != null && language != null ? new LowercasePair(country, language) : null;
    }

    public void setNewsLanguage(LowercasePair countryAndLanguage) {
        putString("news_country", countryAndLanguage.first);
        putString("news_language", countryAndLanguage.second);
    }

    /**
     * A null value removes the setting.
     */
    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        prefs().edit().putString(key, value).apply();
        changed(key, value);
    }

    public void remove(String key) {
        if (prefs().contains(key)) {
            prefs().edit().remove(key).apply();
            changed(key, null);
        }
    }

    /**
     * A list setting, kept as one string with its items separated by newlines.
     */
    public List<String> getStringList(String key) {
        String joined = getString(key);
        return TextUtils.isEmpty(joined) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(joined.split("\n")));
    }

    /** A set setting; a copy, which the caller may change when unmodifiable is false. */
    public Set<String> getStringSet(String key, boolean unmodifiable) {
        Set<String> set = new HashSet<>(prefs().getStringSet(key, Collections.<String>emptySet()));
        return unmodifiable ? Collections.unmodifiableSet(set) : set;
    }

    public void put(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
        changed(key, value);
    }

    public void put(String key, boolean value) {
        setBoolean(key, value);
    }

    /**
     * Empties list settings, such as the allow and deny lists of a site permission.
     */
    public void clearLists(String... keys) {
        for (String key : keys) {
            remove(key);
        }
    }

    public static String generateInstallationId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Stores a new installation id and returns it.
     */
    public String resetInstallationId() {
        String id = generateInstallationId();
        putString("installation_id", id);
        return id;
    }

    private Boolean firstRun;

    /**
     * True for the whole first run of the app. The first call of a run records it under
     * "settings_first_app_version" (this version's name), so later runs are not first runs.
     */
    public synchronized boolean isFirstRun() {
        if (firstRun == null) {
            firstRun = getString("settings_first_app_version") == null;
            if (firstRun) {
                android.content.pm.PackageInfo info = unnamed.DeviceEnv.getOwnPackageInfo(AppServices.getAppContext());
                prefs().edit().putString("settings_first_app_version", info != null && info.versionName != null ? info.versionName : "").apply();
            }
        }
        return firstRun;
    }

    /** Data savings paused for a while (DataSaverPopup: an hour); not kept across restarts. */
    private boolean dataSavingPaused;

    public void setDataSavingPaused(boolean paused) {
        dataSavingPaused = paused;
    }

    /** NO_COMPRESSION while data savings are paused, else the chosen mode. */
    public CompressionMode2 getCompressionMode() {
        if (dataSavingPaused) {
            return CompressionMode2.NO_COMPRESSION;
        }
        int mode = getInt("compression_mode");
        return mode >= 0 && mode < CompressionMode2.values().length ? CompressionMode2.values()[mode] : CompressionMode2.AUTO;
    }

    /** Turning data savings on or off (not a change between compressing modes) posts FlagState. */
    public void setCompressionMode(CompressionMode2 mode) {
        boolean wasOn = getCompressionMode() != CompressionMode2.NO_COMPRESSION;
        setInt("compression_mode", mode.ordinal());
        if (wasOn != (getCompressionMode() != CompressionMode2.NO_COMPRESSION)) {
            EventBus.post(new FlagState(!wasOn));
        }
    }

    public boolean hasCustomProxy() {
        return !TextUtils.isEmpty(getString("proxy"));
    }

    /**
     * Compression goes through the browser's own proxy, so a proxy of the user's turns it off.
     */
    public boolean isCompressionAvailable() {
        return !hasCustomProxy();
    }

    /**
     * The smallest text size is offered on large screens only.
     */
    protected boolean hasSmallestTextSize() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The string ids of a choice setting's options, in option order; null for a setting that is no
     * choice.
     */
    protected int[] getOptionLabels(String key) {
        if (key.equals("image_mode") || key.equals("image_mode_turbo")) {
            return new int[] {R.string.setting_image_quality_off, R.string.setting_image_quality_low,
                    R.string.setting_image_quality_medium, R.string.setting_image_quality_high};
        }
        if (key.equals("app_theme")) {
            // One label per ThemeColor, in ordinal order.
            return new int[] {R.string.theme_red, R.string.theme_blue, R.string.theme_green,
                    R.string.theme_purple, R.string.theme_hoki, R.string.theme_eclipse, R.string.theme_dark};
        }
        if (key.equals("downloads_disposition")) {
            // One label per DownloadDisposition, in ordinal order.
            return new int[] {R.string.download_disposition_ask, R.string.download_disposition_automatic};
        }
        if (key.equals("reader_mode")) {
            // The reader mode prompt's states (isPromptDisabled): shown, or stopped by its answer.
            return new int[] {R.string.reader_mode_prompt_on, R.string.reader_mode_prompt_off};
        }
        return null;
    }

    public String[] getOptionLabels(Context context, String key) {
        int[] ids = getOptionLabels(key);
        String[] labels = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            labels[i] = context.getString(ids[i]);
        }
        return labels;
    }

    /**
     * The icons, and the summaries' string ids, of an icon choice setting's options (IconSettingsPage),
     * in option order; null for a setting without them.
     */
    public int[] getIconResIds(String key) {
        return null;
    }

    public int[] getSummaryResIds(String key) {
        return null;
    }

    /**
     * The stored value of each option, matched to the labels by position; null when the position
     * is the value.
     */
    public int[] getOptionValues(String key) {
        return null;
    }

    /**
     * The position of the stored value among the options (0 when it is none of them).
     */
    public int getSelectedIndex(String key) {
        int value = getInt(key);
        int[] values = getOptionValues(key);
        if (values == null) {
            return value;
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The folder downloads go to: the one picked in "downloads_location", else the default one.
     */
    public static String getDownloadDirectory() {
        String picked = AppServices.getSharedPreferences(PrefsKey.SETTINGS).getString("downloads_location", null);
        return TextUtils.isEmpty(picked) ? getDefaultDownloadPath() : picked;
    }

    public unnamed.OperaFile getDownloadFolder() {
        return unnamed.OperaFile.fromPath(getDownloadDirectory());
    }

    public void setDownloadFolder(unnamed.OperaFile folder) {
        putString("downloads_location", folder.getUri().toString());
    }

    /**
     * The folder downloads go to unless the user picked one.
     */
    public static String getDefaultDownloadPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }
}
