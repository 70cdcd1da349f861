/*
 * Fills a statistics RecordMessage with the time, device identifiers, client and screen details,
 * memory, CPU and storage, app state, system and experiment data, attribution and sync state.
 * Nested records come from the factory through the record's getters and are then filled slot by
 * slot. Memory stats are computed once per process. Identifiers sit in a lazy cache that
 * resetIdentifiers replaces; NetworkChangeListener calls it whenever the network is available, and
 * loading this class registers that listener.
 */
package unnamed;

import android.content.ContentResolver;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.opera.android.utilities.CpuUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.UUID;

final class ReportBuilder {

	/**
	 * Not final, because resetIdentifiers swaps in a fresh lazy value; the next get then
	 * recomputes all five ids.
	 */
	static LazyValue<CachedIdentifiers> identifiersCache = createIdentifiersCache();

	/**
	 * Never replaced, so storage figures stay as first measured.
	 */
	private static LazyValue<MemoryStats> memoryCache = LazyValue.of(new MemoryStatsFactory());
	static {
		AppContext.getNetworkMonitor().addListener(new NetworkChangeListener());
	}

	/**
	 * Example: the 16 bytes of a random UUID encode to 24 Base64 characters ending in ==, with no
	 * line break.
	 */
	static String newRandomId() {
		UUID id = UUID.randomUUID();
		byte[] buf = ByteBuffer.allocate(16)
				.putLong(id.getMostSignificantBits())
				.putLong(id.getLeastSignificantBits()).array();
		return Base64.encodeToString(buf, Base64.NO_WRAP);
	}

	/**
	 * Null in gives null out. UTF-8 is always supported by Java, so the catch only satisfies the
	 * checked exception.
	 */
	private static String sha256Hash(String val) {
		if (val != null) {
			try {
				return Util.digest(val.getBytes("UTF-8"), "SHA-256", false);
			} catch (UnsupportedEncodingException e) {
			}
		}
		return null;
	}

	static void buildReport(RecordMessage rec, ExtensionFactory factory,
							boolean firstReport, String usageStats) {
		rec.setLong(3, System.currentTimeMillis());
		rec.clearField4();
		rec.setLong(8, 102L);
		rec.setLong(10, 28L);
		rec.setBoolean(26, AppEnvironment.getInstance().getRunMode() == RunMode.REDUCED);
		// True once the session counter is above zero; a missing value reads as 0, giving false.
		rec.setBoolean(27, 0 < AppContext.getPreferences(PreferenceCategory.SESSION_RESTORE).getInt("session.counter", 0));

		DeviceRecord did = rec.getDeviceRecord(factory);
		did.set(0, BrowserInfo.getAdvertisingId());
		did.set(1, FlagUtils.getDeviceToken());
		// Raw ids are hashed before they are stored; a null id stays null.
		did.set(3, sha256Hash(ProcessInfo.getId()));
		did.set(5, sha256Hash(DensityUtils.getHardwareId()));
		did.set(4, BrowserInfo.getHashedDeviceId());
		did.set(7, UserIdStore.getInstance().getString("user_id"));
		MainThread.prepare();
		did.set(8, AppContext.getPreferences(PreferenceCategory.GENERAL).getString("device-mark", null));
		did.set(2, AttributionHelper.getAppUserId());
		did.set(9, BrowserInfo.getSessionId());

		FeedSettingsInfo app = NewsFeedComponent.getFeedSettings();
		// With no feed settings, the slot gets null.
		did.set(6, app != null ? app.feedId : null);

		SourceInfo source = SourceManager.getCurrentSource();
		did.set(10, source != null ? source.sourceId : null);
		did.set(11, Util.emptyToNull(AppEnvironment.getInstance().getString("installation_id")));

		SettingsMessage rec2 = rec.getSettingsMessage(factory);
		rec2.setFlag(firstReport);
		StringList clientOptions = rec2.getFirstOptions(factory);
		clientOptions.setStringAt(0, "Sample Browser");
		clientOptions.setStringAt(1, "28.0.2254.119154");
		clientOptions.setStringAt(2, "119154");
		rec2.setString(9, "Android");
		rec2.setString(10, Build.VERSION.RELEASE);
		// UTM fields are filled only when a referrer is present; otherwise the nested record is
		// never requested.
		if (!TextUtils.isEmpty(Util.getReferrer(CampaignParams.data))) {
			StringQuintet utm = rec2.getSecondOptions(factory);
			utm.setString(0, Util.getUtmParam(UtmParam.CAMPAIGN, CampaignParams.data));
			utm.setString(1, Util.getUtmParam(UtmParam.SOURCE, CampaignParams.data));
			utm.setString(2, Util.getUtmParam(UtmParam.MEDIUM, CampaignParams.data));
			utm.setString(3, Util.getUtmParam(UtmParam.TERM, CampaignParams.data));
			utm.setString(4, Util.getUtmParam(UtmParam.CONTENT, CampaignParams.data));
		}
		ClassRef ref5 = rec2.getThirdOptions(factory);
		// Example: 1080x1920 and 1920x1080 both give slot 2 = 1080 and slot 1 = 1920, so rotating
		// the screen does not change the report.
		int w = DensityUtils.getScreenWidth(), h = DensityUtils.getScreenHeight();
		// the shorter side goes to slot 2, the longer one to slot 1
		if (w <= h) {
			ref5.set(2, w);
			ref5.set(1, h);
		} else {
			ref5.set(2, h);
			ref5.set(1, w);
		}
		ref5.setDensity(DensityUtils.getDensity());
		rec2.setString(13, MiniConstants.userAgent);
		SimpleRecord rec3 = rec2.getFourthOptions(factory);
		// The first measurement is reused for every report, so available storage is not refreshed.
		MemoryStats mstat = memoryCache.get();
		rec3.set(0, mstat.totalMemory);
		CpuUtils cpu = CpuUtils.getInstance();
		// Family and features are sent only when CPU data could be read.
		if (cpu.available) {
			rec3.set(1, cpu.family);
			rec3.setCpuFeatures(cpu.features);
		}
		rec3.set(6, Build.MODEL);
		rec3.set(5, mstat.availableStorage);
		rec3.set(4, mstat.totalStorage);
		rec3.setHardwareInfo(FlagUtils.getHardwareInfo());

		rec.setLong(23, ReleaseYearEstimator.getDeviceReleaseYear(AppContext.getContext()));

		AppRecord rec6 = rec.getAppRecord(factory);
		rec6.set(0, false);
		rec6.set(1, Util.getUsageState());
		rec6.set(2, true);
		rec6.set(3, Util.getLaunchState(AppContext.getContext()));
		rec6.set(4, "s");

		SystemRecord rec7 = rec.getSystemRecord(factory);
		rec7.set(0, AbTestSettings.awaitLatch().getTestGroup());
		if (MainThreadScheduler.hasFlags(128))
			rec7.set(3, Util.orDefault(ProcessInfo.getLabel(), "default"));
		rec7.set(1, Build.VERSION.SDK_INT);
		rec7.set(10, GridMetrics.getRowCount(AppContext.getContext().getResources()));
		rec7.set(8, usageStats);
		rec7.set(11, Util.getStorageInfo());
		rec7.set(2, BrowserInfo.getClientId(AppContext.getContext()));
		rec7.set(6, InstallSource.getInstaller());
		rec7.set(5, Build.MANUFACTURER);
		// Set only when the running package name differs from the default one.
		if (!"com.opera.mini.nativf".equals(AppContext.getContext().getPackageName()))
			rec7.set(25, AppContext.getContext().getPackageName());
		if (Util.hasElapsedTime(false)) {
			TimeSpan timeSpan = Util.getElapsedTime(false);
			// A null span is sent as -1.
			rec7.set(12, timeSpan != null ? timeSpan.millis : -1L);
		}
		String appGroup = Util.appGroup;
		if (appGroup != null)
			rec7.set(4, appGroup);
		String sponsoredURL = FlagUtils.getSponsoredUrl();
		if (sponsoredURL != null)
			rec7.set(13, sponsoredURL);
		// Null ids are skipped. IdentifiersFactory turns empty secondary, tertiary and quinary ids
		// into null, so those are skipped as well.
		CachedIdentifiers ids = identifiersCache.get();
		if (ids.primary != null)
			rec7.set(14, ids.primary);
		if (ids.secondary != null)
			rec7.set(17, ids.secondary);
		if (ids.tertiary != null)
			rec7.set(18, ids.tertiary);
		if (ids.quaternary != null)
			rec7.set(15, ids.quaternary);
		if (ids.quinary != null)
			rec7.set(16, ids.quinary);
		String firstVersion = AppEnvironment.getInstance().getString("settings_first_app_version");
		if (!firstVersion.isEmpty())
			rec7.set(7, firstVersion);
		String firstBuggyVersion = FlagUtils.getFirstBuggyVersion();
		if (firstBuggyVersion != null)
			rec7.set(9, firstBuggyVersion);
		ExperimentsStore store = ExperimentsStore.getInstance();
		rec7.set(19, ((ExperimentGroups) store.getGroups()).first);
		rec7.set(20, ((ExperimentGroups) store.getGroups()).second);
		rec7.set(21, ((ExperimentGroups) store.getGroups()).third);
		rec7.set(22, ((ExperimentGroups) store.getGroups()).fourth);
		rec7.set(23, AppboyManager.isServerEnabled());
		rec7.set(26, Util.emptyToNull(PreinstallInfo.getChannelId()));

		NetworkRecord netRec = rec.getNetworkRecord(factory);
		// Attribution fields are sent only while the helper is not active.
		if (!AttributionHelper.isActive()) {
			StringTriple stringTriple = netRec.getAttributionRecord(factory);
			stringTriple.setString(1, AttributionHelper.getMediaSource());
			stringTriple.setString(2, AttributionHelper.getCampaign());
			stringTriple.setString(0, AttributionHelper.getAfStatus());
		}

		try {
			SyncSettings limRec = factory.createSyncSettings();
			limRec.setMasterSync(ContentResolver.getMasterSyncAutomatically());
			rec.setLimits(limRec);
		} catch (SecurityException e) {
			// sync state not readable; the field stays unset
		}
	}

	/**
	 * Discards the cached identifiers; they are rebuilt lazily at the next report, not here.
	 */
	static void resetIdentifiers() {
		MainThread.prepare();
		identifiersCache = createIdentifiersCache();
	}

	static LazyValue<CachedIdentifiers> createIdentifiersCache() {
		return LazyValue.of(new IdentifiersFactory());
	}
}
