/*
 * Holds a reporting component's startup state on top of BaseRequestConfig: identifiers, API keys,
 * feature flags, URLs and collection settings. updateFrom builds it from the component's
 * configuration, stored values and package info, and restoreFrom rebuilds it from storage.
 * applyConfig overwrites it from a parsed startup response. Identifier changes and the statistics
 * flag are posted on the shared EventDispatcher. initFrom runs last in both rebuild paths, so
 * non-empty configured values override stored ones.
 */
package com.yandex.metrica.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.DeviceType;
import com.yandex.metrica.impl.interact.DeviceInfo;
import com.yandex.metrica.impl.location.CollectionConfig;
import com.yandex.metrica.impl.location.DeviceIdEvent;
import com.yandex.metrica.impl.location.EventDispatcher;
import com.yandex.metrica.impl.location.ForegroundLocationConfig;
import com.yandex.metrica.impl.location.KeyValueStorage;
import com.yandex.metrica.impl.location.ReportingComponent;
import com.yandex.metrica.impl.location.StatisticsEnabledEvent;
import com.yandex.metrica.impl.location.UuidEvent;
import com.yandex.metrica.impl.location.UuidProvider;

import java.util.List;

public class StartupState extends BaseRequestConfig {
    /**
     * Filled only in updateFrom from ConfigUtils; it is separate from the counter device id that
     * hasCredentials checks.
     */
    private String deviceId;
    /**
     * Set from storage by loadApiKey or from a startup response; it is separate from the counter
     * API key resolved in updateFrom.
     */
    private String apiKey;
    private String appVersion;

    private boolean reportsEnabled;
    private boolean crashReporting;
    private boolean nativeCrashReporting;
    private boolean locationTracking;
    private boolean statisticsEnabled;

    private CollectionConfig collectionConfig;
    /**
     * Holds "1" or "0", set in updateFrom from the application's debuggable flag.
     */
    private String appDebuggable;
    /**
     * While null, getPinsUrl returns its built-in fallback address.
     */
    private String pinsUrl;
    
    public String getDeviceId() {
        return deviceId;
    }
    
    public synchronized void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    
    public synchronized String getAppVersion() {
        return appVersion;
    }
    
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
    
    public String getApiKey() {
        return valueOrDefault(this.apiKey, "");
    }
    
    public boolean isReportsEnabled() {
        return reportsEnabled;
    }
    
    public void setReportsEnabled(boolean reportsEnabled) {
        this.reportsEnabled = reportsEnabled;
    }

    public boolean isCrashReporting() {
        return crashReporting;
    }

    public boolean isNativeCrashReporting() {
        return nativeCrashReporting;
    }

    public boolean isLocationTracking() {
        return locationTracking;
    }

    public void setCrashReporting(boolean crashReporting) {
        this.crashReporting = crashReporting;
    }

    public void setNativeCrashReporting(boolean nativeCrashReporting) {
        this.nativeCrashReporting = nativeCrashReporting;
    }

    public void setLocationTracking(boolean locationTracking) {
        this.locationTracking = locationTracking;
    }

    public boolean isStatisticsEnabled() {
        return statisticsEnabled;
    }

    public void setStatisticsEnabled(boolean statisticsEnabled) {
        this.statisticsEnabled = statisticsEnabled;
        // Every call posts a StatisticsEnabledEvent, even when the value is unchanged, so
        // listeners see each load.
        EventDispatcher.getInstance().post(new StatisticsEnabledEvent(this.statisticsEnabled));
    }

    public String getPinsUrl() {
        return valueOrDefault(this.pinsUrl, "https://certificate.mobile.example/api/v1/pins");
    }

    public void setPinsUrl(String url) {
        this.pinsUrl = url;
    }

    public synchronized boolean hasCredentials() {
        // Both the counter device id and the uuid must be non-empty.
        return !StringHelper.isAnyEmpty(new String[]{getCounterDeviceId(), getUuid()});
    }
    
    // true when the timestamp (in seconds) lies within the last day
    public synchronized boolean isUpdatedWithin(long timestamp) {
        // Without credentials, the timestamp is not checked. Example: a timestamp 3600 s ago gives
        // age 3600 and true, one 86401 s ago gives false, and a future one gives a negative age
        // and false.
        if (!hasCredentials()) {
            return false;
        }
        long age = System.currentTimeMillis() / 1000 - timestamp;
        return age <= 86400 && age >= 0;
    }

    /**
     * The API key and the version name each take the configured value, else the value already
     * held, else what ConfigUtils reads for the package.
     */
    public void updateFrom(ReportingComponent settings) {
        Context ctx = settings.getContext();
        String packageName = settings.getComponentId().getPackageName();
        CounterConfiguration config = settings.getConfiguration();
        DeviceInfo devInfo = DeviceInfo.getInstance(ctx);
        KeyValueStorage storage = settings.getStorage();
        
        // Steps run in order and later setters win. initFrom runs last; empty configuration
        // values there keep those resolved above.
        deviceId = ConfigUtils.getDeviceId(ctx, config, packageName);
        
        // An explicit device type in the configuration wins over the one DeviceInfo detects.
        setDeviceType(resolveDeviceType(ctx, config));
        setAppSource(AppSourceResolver.resolve(ctx, packageName));
        setDeviceInfo(devInfo);
        applyStoredState(settings, storage);
        restoreIds(settings, storage);
        loadApiKey(storage);

        String apiKey = config.getAppApiKey();
        if (StringHelper.isEmpty(apiKey)) {
            apiKey = getCounterApiKey();
            if (StringHelper.isEmpty(apiKey)) {
                apiKey = ConfigUtils.readApiKey(ctx, packageName);
            }
        }
        setCounterApiKey(apiKey);

        String appVersion = config.getAppVersionName();
        if(StringHelper.isEmpty(appVersion)) {
            appVersion = getAppVersionName();
            if(StringHelper.isEmpty(appVersion)) {
                appVersion = ConfigUtils.readAppVersionName(ctx, packageName);
            }
        }
        setAppVersionName(appVersion);

        String currentPackageName = settings.getContext().getPackageName();
        try {
            // Reads the flags of the component's package, which can differ from the context's own
            // package.
            appDebuggable = isDebuggable(getApplicationInfo2(settings));
        }
        catch (PackageManager.NameNotFoundException e) {
            // When that package is not found, the context's own ApplicationInfo is used only if it
            // is the same package; otherwise the app counts as not debuggable.
            if(TextUtils.equals(currentPackageName, settings.getComponentId().getPackageName())) {
                appDebuggable = isDebuggable(settings.getContext().getApplicationInfo());
            }
            else {
                appDebuggable = "0";
            }
        }

        restoreSettings(storage);
        initFrom(settings);
    }

    /**
     * Loads URLs and flags from storage, then applyCollected replaces the reports, crash and
     * native crash flags with its own flag values, so the first setters' values for those do not
     * last.
     */
    void applyStoredState(ReportingComponent container, KeyValueStorage storage) {
        setReportUrl(storage.getReportUrl(""));
        setReportAdUrl(storage.getReportAdUrl(""));
        setReportsEnabled(storage.isReportsEnabled());
        isUpdatedWithin(storage.getLastUpdateTime());
        setCrashReporting(storage.isCrashReportingEnabled());
        setNativeCrashReporting(storage.isNativeCrashReportingEnabled());
        syncLists(container);
        applyCollected(storage);
    }

    /**
     * Each setter here replaces one set earlier in applyStoredState, and setStatisticsEnabled also
     * posts its event.
     */
    void applyCollected(KeyValueStorage storage) {
        setReportsEnabled(storage.getReportsEnabledFlag());
        applyPrivacy(storage);
        setNativeCrashReporting(storage.getNativeCrashReportingFlag());
        setLocationTracking(storage.getLocationTrackingFlag());
        setStatisticsEnabled(storage.getStatisticsFlag());
    }

    private void applyPrivacy(KeyValueStorage storage) {
        setCrashReporting(storage.getCrashReportingFlag());
    }

    private void loadApiKey(KeyValueStorage storage) {
        // null is the fallback passed to storage, so apiKey can be left null.
        apiKey = storage.getApiKey(null);
    }

    /**
     * Light refresh: only device info and the stored API key are reloaded, and identifiers and
     * flags stay as they are.
     */
    public void refreshFrom(ReportingComponent container) {
        setDeviceInfo(DeviceInfo.getInstance(container.getContext()));
        loadApiKey(container.getStorage());
    }

    /**
     * Unlike updateFrom, ids are restored before the stored state. The device type, app source,
     * debuggable flag and the package-derived key and version are not touched.
     */
    void restoreFrom(ReportingComponent container) {
        final KeyValueStorage storage = container.getStorage();
        restoreIds(container, storage);
        applyStoredState(container, storage);
        applyPrivacy(storage);
        restoreSettings(storage);
        initFrom(container);
    }
    
    /**
     * The uuid prefers the value already held, then the configured custom uuid, then
     * UuidProvider's. The device id prefers the configured custom id, then the held counter id,
     * then storage. Each is posted on the bus before being set, with no emptiness check on the
     * final value.
     */
    private synchronized void restoreIds(ReportingComponent container, KeyValueStorage storage) {
        String uuid = getUuid();
        if(StringHelper.isEmpty(uuid)) {
            uuid = container.getConfiguration().getCustomUuid();
            if(StringHelper.isEmpty(uuid)) {
                uuid = UuidProvider.getInstance().getUuid(container.getContext());
            }
        }
        EventDispatcher.getInstance().post(new UuidEvent(uuid));
        setUuid(uuid);

        String deviceId = container.getConfiguration().getCustomDeviceId();
        if(StringHelper.isEmpty(deviceId)) {
            deviceId = getCounterDeviceId();
            if(StringHelper.isEmpty(deviceId)) {
                deviceId = storage.getDeviceId("");
            }
        }

        EventDispatcher.getInstance().post(new DeviceIdEvent(deviceId, container.getComponentId().getPackageName()));
        setCounterDeviceId(deviceId);
    }

    String resolveDeviceType(Context ctx, CounterConfiguration config) {
        DeviceType deviceType = config.getDeviceType();
        return deviceType != null ? deviceType.getValue() : getDeviceType(ctx);
    }

    String getDeviceType(Context ctx) {
        return DeviceInfo.getInstance(ctx).deviceType;
    }

    ApplicationInfo getApplicationInfo2(ReportingComponent settings) throws PackageManager.NameNotFoundException {
        return settings.getContext().getPackageManager().getApplicationInfo(settings.getComponentId().getPackageName(), 0);
    }

    /**
     * Turns the debuggable flag into "1" or "0", the form stored in appDebuggable.
     */
    private static String isDebuggable(ApplicationInfo appInfo) {
        return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0";
    }

    /**
     * Both configs are rebuilt from storage on each call, replacing what applyConfig set.
     */
    private void restoreSettings(KeyValueStorage storage) {
        setForegroundLocationConfig(ForegroundLocationConfig.fromStorage(storage));
        setCollectionConfig(CollectionConfig.fromStorage(storage));
    }

    /**
     * Copies each field of a parsed startup response in turn, and setStatisticsEnabled posts its
     * event as usual. The method is synchronized, like restoreIds and initFrom, so their id writes
     * do not interleave on this object.
     */
    public synchronized void applyConfig(StartupParser.Result c) {
        setCounterDeviceId(c.getDeviceId());
        setUuid(c.getUuid());
        setReportUrl(c.getReportUrl());
        setAppSource(c.getAppSource());
        setGetAdUrl(c.getGetAdUrl());
        setLocationUrl(c.getLocationUrl());
        setReportAdUrl(c.getReportAdUrl());
        setPinsUrl(c.getPinsUrl());
        setApiKey(c.getApiKey());

        setReportsEnabled(c.isReportsEnabled());
        setCrashReporting(c.isCrashReportingEnabled());
        setNativeCrashReporting(c.isNativeCrashReportingEnabled());
        setStatisticsEnabled(c.isStatisticsEnabled());
        setLocationTracking(c.isLocationTrackingEnabled());

        setForegroundLocationConfig(new ForegroundLocationConfig(c.getForegroundLocationInterval(), c.getForegroundLocationDistance()));
        setCollectionConfig(new CollectionConfig(c.getCollectionInterval(), c.getCollectionLimit()));
    }

    /**
     * The custom device id, API key and version name override only when non-empty. setAppVersion
     * always takes the custom version, even a null or empty one. The source mode is then reset to
     * DEFAULT and the host white list synced.
     */
    public synchronized void initFrom(ReportingComponent container) {
        CounterConfiguration config = container.getConfiguration();
        if (!StringHelper.isEmpty(config.getCustomDeviceId())) {
            setCounterDeviceId(config.getCustomDeviceId());
        }
        setAppVersion(config.getCustomAppVersion());
        if (!StringHelper.isEmpty(config.getAppApiKey())) {
            setCounterApiKey(config.getAppApiKey());
        }
        if (!StringHelper.isEmpty(config.getAppVersionName())) {
            setAppVersionName(config.getAppVersionName());
        }
        setCustomParameters(config.getCustomParameters());

        setSourceMode(AppSourceResolver.Mode.DEFAULT);
        syncLists(container);
    }
    
    /**
     * Only the common or main component syncs. An empty configured list clears a non-empty held
     * list and its stored copy, and a non-empty configured list that differs is adopted and
     * written to storage. Example: configured empty with held [a] clears both, configured [a, b]
     * with held [a] stores [a, b], and empty with nothing held does nothing.
     */
    private void syncLists(ReportingComponent container) {
        CounterConfiguration config = container.getConfiguration();
        if(container.getComponentId().isCommon() || container.getComponentId().isMain()) {
            KeyValueStorage storage = container.getStorage();
            List<String> savedWhiteList = config.getHostWhiteList();
            if(ConfigUtils.isEmpty(savedWhiteList) && !ConfigUtils.isEmpty(getWhiteList())) {
                storage.putWhiteList(null).commit();
                setWhiteList(null);
            }
            if(!ConfigUtils.isEmpty(savedWhiteList) && !ConfigUtils.areEqual(savedWhiteList, getWhiteList())) {
                setWhiteList(savedWhiteList);
                storage.putWhiteList(getWhiteList()).commit();
            }
        }
    }

    public CollectionConfig getCollectionConfig() {
        return collectionConfig;
    }

    public void setCollectionConfig(CollectionConfig collectionConfig) {
        this.collectionConfig = collectionConfig;
    }

    public String getAppDebuggable() {
        return appDebuggable;
    }

    public void setAppDebuggable(String appDebuggable) {
        this.appDebuggable = appDebuggable;
    }
}
