/*
 * Builds the report RecordMessage: fillReport writes identifiers, app and OS details, screen and
 * device data, settings, network and SIM values, consent flags and acquisition data through the
 * TypeRegistry's sub-record builders. Memory and storage come from memoryInfoCache, which is never
 * replaced; the SIM and network values come from appInfoCache, which resetCaches replaces when the
 * network listener registered at class load fires. randomId is a standalone helper giving a Base64
 * form of a random UUID.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import com.opera.android.utilities.CpuUtils;

import java.nio.ByteBuffer;
import java.util.UUID;

final class StatsReporter {

    /**
     * Replaced rather than cleared by resetCaches, so the next get() builds a fresh AppInfo.
     */
    private static LazyValue<AppInfo> appInfoCache = createAppInfoCache();

    /**
     * Unlike appInfoCache this is never replaced, so its values, free storage included, stay those
     * of the first read.
     */
    private static LazyValue<DeviceStorageInfo> memoryInfoCache = LazyValue.of(new LazyValue<DeviceStorageInfo>() {
        @Override
        protected final DeviceStorageInfo create() {
            DeviceStorageInfo tag = new DeviceStorageInfo();

            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            // totalMem is in bytes; StatFs on the data directory gives the internal storage
            // partition sizes.
            AppServices.getActivityManager().getMemoryInfo(memory);
            tag.totalMemory = memory.totalMem;

            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            tag.totalStorage = stat.getTotalBytes();
            tag.availableStorage = stat.getAvailableBytes();

            return tag;
        }
    });

    static {
        // Registered at class load, so the cache reset listener exists from the first use of
        // StatsReporter onward.
        AppServices.getNetworkManager().addListener(new CacheResetListener());
    }

    static void resetCaches() {
        MainThread.prepare();
        // A new LazyValue discards the old AppInfo; the values are rebuilt on the next fillReport.
        appInfoCache = createAppInfoCache();
    }

    private static LazyValue<AppInfo> createAppInfoCache() {
        return LazyValue.of(new LazyValue<AppInfo>() {
            @Override
            protected final AppInfo create() {
                AppInfo cache = new AppInfo();
                // instanceId and deviceFamily take their getters' values unchanged, the other
                // three go through IoUtils.emptyToNull, and fillReport writes each field only when
                // it is non-null.
                cache.instanceId = DeviceEnv.getSimCountryIso();
                cache.clientVersion = IoUtils.emptyToNull(DeviceEnv.getCachedMcc());
                cache.partnerId = IoUtils.emptyToNull(DeviceEnv.getCachedMnc());
                cache.deviceFamily = DeviceEnv.getNetworkCountryIso2();
                cache.channel = IoUtils.emptyToNull(DeviceEnv.getSimOperatorName2());
                return cache;
            }
        });
    }

    static String randomId() {
        UUID uuid = UUID.randomUUID();
        // 16 bytes, the UUID's high then low long, encoded with NO_WRAP give a 24-character string
        // ending in "==" with no line break.
        return Base64.encodeToString(ByteBuffer.allocate(2 * 8).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array(), Base64.NO_WRAP);
    }

    static void fillReport(RecordMessage rec, TypeRegistry types, boolean install, String partnerShort) {
        rec.setLong(3, System.currentTimeMillis());
        rec.clearField4();

        rec.setLong(8, 158L);
        rec.setLong(10, 35L);
        rec.setBoolean(26, AppSettingsHolder.getSettingsManager().getFeatureState() == FeatureState.ENABLED);
        // True once the session.counter preference is above zero; a missing key counts as 0.
        rec.setBoolean(27, AppServices.getPreferences(PrefsKey.SESSION_RESTORE).getInt("session.counter", 0) > 0);

        // Each identifier gets its own numbered slot; the same advertising id is written to slots
        // 5 and 11.
        TextBundle dynamicIds = rec.addDynamicIds(types);
        dynamicIds.setText(0, ConnectionInfo.getClientId());
        dynamicIds.setText(2, DeviceEnv.getAndroidIdEncoded());
        dynamicIds.setText(4, IoUtils.sanitize(ObmlConfigFacade.getCookieClientId()));
        dynamicIds.setText(6, IoUtils.sanitize(BrowserInfo.getLanguageTag()));
        dynamicIds.setText(5, BrowserInfo.getAdvertisingId());
        dynamicIds.setText(8, NewsFeedPrefs.getUserId());
        MainThread.prepare();
        dynamicIds.setText(9, AppServices.getPreferences(PrefsKey.GENERAL).getString("device-mark", null));
        dynamicIds.setText(3, AppsFlyerTracker.getAppUserId());
        dynamicIds.setText(10, CrashContext.getInstallationId());

        NewsUser feedConfig = NewsFeedComponent.getFeedSettings();
        // Slot 7 gets the feed settings value, or null when no feed settings exist.
        dynamicIds.setText(7, feedConfig != null ? feedConfig.value : null);

        String adInfo = BrowserInfo.getAdvertisingId();
        dynamicIds.setText(11, adInfo);

        dynamicIds.setText(12, IoUtils.emptyToNull(AppSettingsHolder.getSettingsManager().getString("installation_id")));

        ComplexRecord static_ = rec.addStaticInfo(types);
        static_.setInstall(install);

        StringTriple app = static_.addApp(types);
        app.setString(0, "Example Browser");
        app.setString(1, "35.3.2254.129226");
        app.setString(2, "129226");

        static_.set(9, "Android");
        static_.set(10, Build.VERSION.RELEASE);

        // Acquisition data is added only when an install referrer is stored, and any utm_* value
        // absent from it comes back null.
        String referrer = AppSettingsHolder.getSettingsManager().getString("install_referrer");
        if (!TextUtils.isEmpty(referrer)) {
            StringQuintet acqData = static_.addAcquisitionData(types);
            acqData.setString(0, utmParam(referrer, "utm_campaign"));
            acqData.setString(1, utmParam(referrer, "utm_source"));
            acqData.setString(2, utmParam(referrer, "utm_medium"));
            acqData.setString(3, utmParam(referrer, "utm_term"));
            acqData.setString(4, utmParam(referrer, "utm_content"));
        }

        Measurement size = static_.addScreenSize(types);
        // Example: 1080 by 2340 and the rotated 2340 by 1080 both give 1080 in field 2 and 2340 in
        // field 1, so rotation does not change the report.
        int w = DimensionUtils.getScreenWidth();
        int h = DimensionUtils.getScreenHeight();
        // The smaller dimension always goes to field 2, the larger to field 1
        if (w <= h) {
            size.setIndexed(2, w);
            size.setIndexed(1, h);
        } else {
            size.setIndexed(2, h);
            size.setIndexed(1, w);
        }
        size.setRatio(DimensionUtils.getScreenDensity());

        static_.set(13, IoUtils.getDistributionSourceName(AppServices.getAppContext()));

        ExtendedRecord device = static_.addDevice(types);

        DeviceStorageInfo memoryStorage = memoryInfoCache.get();
        device.set(0, memoryStorage.totalMemory);

        CpuUtils cpu = CpuUtils.getInstance();
        // CPU features and NEON support are written only when CpuUtils reports itself available;
        // otherwise those fields stay unset.
        if (cpu.available) {
            device.set(1, cpu.features);
            device.setNeon(cpu.hasNeon);
        }

        device.set(6, Build.MODEL);
        device.set(5, memoryStorage.totalStorage);
        device.set(4, memoryStorage.availableStorage);
        device.setAbis(DeviceEnv.getSupportedAbis());

        rec.setLong(23, ReleaseYearEstimator.getReleaseYear(AppServices.getAppContext()));

        OsInfo os = rec.addOs(types);
        os.setFlag(0, false);
        os.set(1, IoUtils.getOsType());
        os.setFlag(2, true);
        os.set(3, IoUtils.getMemoryClass(AppServices.getAppContext()));
        os.setText(4, "s");

        CodeAttribute application = rec.addApplication(types);
        application.set(0, AbTestSettings.awaitLatch().getTestGroup());
        // The campaign id, or "default" when there is none, is added only when flag 128 is set on
        // MainThreadScheduler.
        if (MainThreadScheduler.hasFlags(128)) {
            application.set(3, IoUtils.orDefault(ObmlConfigFacade.getCampaignId(), "default"));
        }
        application.set(1, Build.VERSION.SDK_INT);
        application.set(10, FavoriteGridMetrics.getMaxRows(AppServices.getAppContext().getResources()));
        application.set(8, partnerShort);
        application.set(11, IoUtils.isConfigActive());
        // Inverted: true means limit-ad-tracking is off.
        application.set(2, !BrowserInfo.isLimitAdTracking());
        application.set(6, DeviceEnv.getAndroidId());
        application.set(5, Build.MANUFACTURER);

        // The package name is sent only when it differs from the standard one.
        if (!"com.example.browser".equals(AppServices.getAppContext().getPackageName())) {
            application.set(25, AppServices.getAppContext().getPackageName());
        }

        if (IoUtils.hasBuildInfo(false)) {
            BuildInfo build = IoUtils.getBuildInfo(false);
            // -1 marks build info that is reported as present but comes back null.
            application.set(12, build != null ? build.timestamp : -1L);
        }

        // From here on, optional values are set only when non-null (the first-seen version only
        // when non-empty), so an absent value leaves its field unset rather than writing null.
        String mccMnc = ConnectionInfo.getNetworkId();
        if (mccMnc != null) {
            application.set(4, mccMnc);
        }
        String country = DeviceEnv.getSessionCountry();
        if (country != null) {
            application.set(13, country);
        }

        AppInfo appInfo = appInfoCache.get();

        if (appInfo.instanceId != null) {
            application.set(14, appInfo.instanceId);
        }
        if (appInfo.clientVersion != null) {
            application.set(17, appInfo.clientVersion);
        }
        if (appInfo.partnerId != null) {
            application.set(18, appInfo.partnerId);
        }
        if (appInfo.deviceFamily != null) {
            application.set(15, appInfo.deviceFamily);
        }
        if (appInfo.channel != null) {
            application.set(16, appInfo.channel);
        }

        String firstSeenVersion = AppSettingsHolder.getSettingsManager().getString("settings_first_app_version");
        if (!firstSeenVersion.isEmpty()) {
            application.set(7, firstSeenVersion);
        }

        String gms = DeviceEnv.getGmsVersion();
        if (gms != null) {
            application.set(9, gms);
        }

        FyiLoader consentData = FyiLoader.getInstance();

        application.set(19, consentData.getContentUnchecked().purpose1);
        application.set(20, consentData.getContentUnchecked().purpose2);
        application.set(21, consentData.getContentUnchecked().purpose3);
        application.set(22, consentData.getContentUnchecked().purpose4);
        application.set(23, AppboyManager.isServerEnabled());
        application.set(26, IoUtils.emptyToNull(BrandingInfo.getChannelId()));
        application.set(27, BrandingInfo.isSilentUpdateEnabled());

        MessagePair user = rec.addUser(types);

        // Attribution values are added only when the tracker's isActive() returns false.
        if (!AppsFlyerTracker.isActive()) {
            LabelTriple source = user.getfirst(types);
            source.setNameAt(1, AppsFlyerTracker.getMediaSource());
            source.setNameAt(2, AppsFlyerTracker.getCampaign());
            source.setNameAt(0, AppsFlyerTracker.getAfStatus());
        }

        // getMasterSyncAutomatically throws SecurityException when the app may not read sync
        // settings; the account info is then left out and the rest of the record stays as filled.
        try {
            IdListRecord accountInfo = types.newAccountInfo();
            accountInfo.setIsEnabled(ContentResolver.getMasterSyncAutomatically());
            rec.setAccountInfo(accountInfo);
        } catch (SecurityException e) {
            // Swallow exception
        }
    }

    /** A utm_* value of the stored install referrer (a query string such as "utm_source=x&utm_medium=y"). */
    private static String utmParam(String referrer, String name) {
        // The leading "?" makes Uri parse the referrer as a query: "utm_source=a&utm_term=b" gives
        // "b" for utm_term and null for utm_content, while without it the text parses as a path
        // and every lookup returns null.
        return android.net.Uri.parse("?" + referrer).getQueryParameter(name);
    }
}
