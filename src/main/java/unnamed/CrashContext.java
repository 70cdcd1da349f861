/*
 * Process-wide context for crash reports. Static fields hold the product name, the tab URLs, the
 * last URL, title and extra, the active backend, and the 20 most recent events; the getters turn
 * these, plus device, carrier, network and library-digest details, into report strings. The string
 * fields, tabUrls, currentReport and recentEvents are read and written under lock. TabEventLogger
 * updates them from bus events. initialize stamps the start time, wires listeners for session
 * info, tab events and the A/B test group, and seeds the event trace.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.opera.android.utilities.ProcessInfoProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Global state
 */
public final class CrashContext {
	/**
	 * Wall-clock seconds since the epoch, set by initialize; it stays 0 until then.
	 */
	private static long startTimeSeconds;
	
	// Shared between threads - must lock
	static final Object lock = new Object();
	// General info
	private static String productName = "<unknown>";
	private static final boolean isBrowserProcess = ProcessInfoProvider.isBrowserProcess();
	// URL of the tab whose URL last changed
	static String lastTabUrl = "<unknown>";
	// URLs of the open tabs, keyed by tab hash code
	static SparseArray<String> tabUrls = new SparseArray<>();
	/**
	 * Newest event first, capped at 20 entries by recordEvent.
	 */
	private static LinkedList<String> recentEvents = new LinkedList<>();
	/**
	 * Null until a tab is activated or a ready tab commits a navigation;
	 * getCurrentReportDescription reports null as "<unknown>".
	 */
	static BackendKind currentReport;
	static String lastUrl = "<unknown>";
	static String lastTitle = "<unknown>";
	static String lastExtra = "<unknown>";

	/**
	 * Only the raw read takes the lock; sanitizing happens outside it on the returned reference.
	 */
	static String getProductName() {
		return StringUtils.sanitize(getRawProductName());
	}
	private static String getRawProductName() {
		synchronized (lock) {
			return productName;
		}
	}
	static String getCurrentReportDescription() {
		synchronized (lock) {
			return (currentReport == null) ? "<unknown>" : currentReport.toString();
		}
	}

	static String getDeviceInfo() {
		// Reported as the compression mode.
		return AppSettingsHolder.getSettingsManager().getCompressionMode().toString();
	}

	static String getDeviceSerial() {
		// Gives the fingerprint only when scheduler flag 16 is set and the fingerprint is
		// non-null; otherwise "<unknown>".
		if (MainThreadScheduler.hasFlags(16)) {
			String fingerprint = TextMeasure.getFingerprint();
			if (fingerprint != null)
				return fingerprint;
		}
		return "<unknown>";
	}

	static String getCarrierInfo() {
		return ConnectionInfo.isAvailable() ? ConnectionInfo.getCarrierName() : "<unknown>";
	}

	static String getCarrierId() {
		String carrierId;
		if (ConnectionInfo.isAvailable()) {
			carrierId = ConnectionInfo.getCarrierId();
			// When connection info is available but has no carrier id, the result is "0", which is
			// distinct from "<unknown>" for no connection info.
			if (carrierId == null) {
				carrierId = "0";
			}
		} else {
			carrierId = "<unknown>";
		}
		return carrierId;
	}

	static String getStartTime() {
		return Long.toString(startTimeSeconds);
	}

	/**
	 * Returns "length,md5hex" for an existing file, for example "3," followed by 32 hex digits for
	 * a 3-byte file; otherwise it returns bracketed text for a missing file, a missing MD5
	 * algorithm or an I/O error.
	 */
	private static String getFileDigest(File file) {
		String md5hash;
		if (!file.exists()) {
			md5hash = "[file not found]";
		} else {
			long len;
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				DigestInputStream in = new DigestInputStream(new FileInputStream(file), md);
				try {
					len = 0;
					byte[] buf = new byte[16384];
					int n;
					// Reading through the DigestInputStream feeds every byte into md; the loop
					// itself only counts bytes.
					while ((n = in.read(buf)) != -1) {
						len += n;
					}
					md5hash = (new BigInteger(1, md.digest())).toString(16);
					// BigInteger drops leading zero digits, so a digest whose first byte is 0x0a
					// prints as 31 characters; this pads it back to 32.
					if (md5hash.length() < 32) {
						char [] buf2 = new char[32 - md5hash.length()];
						Arrays.fill(buf2, '0');
						md5hash = new String(buf2) + md5hash;
					}
				} finally {
					// Closed in finally so a read error still releases the file; an error from
					// close is also reported through the IOException branch.
					in.close();
				}
				// The length prefix is added only after hashing succeeds, so error results carry
				// no length.
				md5hash = len + "," + md5hash;
			} catch (NoSuchAlgorithmException e) {
				md5hash = "[MD5 not found]";
			} catch (IOException e) {
				md5hash = "[exception: " + e.getMessage() + "]";
			}
		}
		return md5hash;
	}

	static String getInstallationId() {
		return AppSettingsHolder.getSettingsManager().getString("installation_id");
	}

	static String getLastTabUrl() {
		return StringUtils.sanitize(getRawLastTabUrl());
	}

	private static String getRawLastTabUrl() {
		synchronized (lock) {
			return lastTabUrl;
		}
	}

	/**
	 * Looks for the library in the cache directory first and falls back to libDir; if neither file
	 * exists, getFileDigest reports "[file not found]".
	 */
	static String getLibraryDigest() {
		String result;
		// A false unpacking flag is reported as the library manager not being initialized.
		if (!MainLibManager.getInstance().unpacking.get()) {
			result = "[library manager not initialized]";
		} else {
			MainLibManager manager = MainLibManager.getInstance();
			String omLibName = MainLibManager.getOmLibName();
			File libFile = new File(manager.cacheDir, omLibName);
			if (!libFile.exists()) {
				libFile = new File(manager.libDir, omLibName);
			}
			result = getFileDigest(libFile);
		}
		return result;
	}

	/**
	 * Same check as getLibraryDigest, but hashes the manager's main library file.
	 */
	static String getLibraryFileDigest() {
		if (MainLibManager.getInstance().unpacking.get()) {
			return getFileDigest(MainLibManager.getInstance().getMainLibFile());
		}
		return "[library manager not initialized]";

	}

	/**
	 * Lists events newest first, each followed by "<-", for example "b@2 (...)<-a@1 (...)<-",
	 * trailing arrow included; the copy is built under lock so recordEvent cannot change the list
	 * mid-iteration.
	 */
	static String getRecentEventsTrace() {
		StringBuilder result = new StringBuilder();
		synchronized (lock) {
			for (String description : recentEvents) {
				result.append(description).append("<-");
			}
		}
		return result.toString();
	}

	static int getNetworkType() {
		TelephonyManager tm = AppServices.getTelephonyManager();
		// Returns -1 when no TelephonyManager is available.
		return tm == null ? -1 : tm.getNetworkType();
	}

	/**
	 * Gives "empty" when disconnected; otherwise it gives comma-joined flags such as
	 * "available,connected,roaming", or "dozing" or "unavailable" when the network is not
	 * available.
	 */
	static String getNetworkStatus() {
		NetworkSnapshot features = AppServices.getNetworkMonitor().getSnapshot();
		if (features.isDisconnected()) {
			return "empty";
		} else {
			StringBuilder result = new StringBuilder();
			if (features.isAvailable()) {
				result.append("available");
				if (features.isConnected()) {
					result.append(",connected");
				} else if (features.isActive()) {
					result.append(",connecting");
				}
				if (features.roaming) {
					result.append(",roaming");
				}
				if (features.captive) {
					result.append(",forced");
				}
			} else if (AppServices.isDozing()) {
				result.append("dozing");
			} else {
				result.append("unavailable");
			}
			return result.toString();
		}
	}

	static String getBreamMiniStatus() {
		StringBuilder result = new StringBuilder();
		if (DeviceEnv.isOperaMiniOld()) {
			Context context = AppServices.getAppContext();
			result.append("bream_mini_available");
			if (!IoUtils.hasPendingMigration(context)) {
				result.append(", no_provider_available");
			} else {
				result.append(", provider_available");
				if (IoUtils.hasPendingMigration(context)) {
					result.append(", should_run");
				}
				if (MainThreadScheduler.hasFlags(8)) {
					result.append(", prepared");
				}
				// The two reads use opposite defaults: a stored false gives declined, a stored
				// true gives user_data_migrated, and a missing key adds neither.
				if (!AppServices.getSharedPreferences(PrefsKey.DATA_MIGRATION).getBoolean("user.accept", true)) {
					result.append(", declined");
				} else if (AppServices.getSharedPreferences(PrefsKey.DATA_MIGRATION).getBoolean("user.accept", false)) {
					result.append(", user_data_migrated");
				}
			}
		} else {
			result.append("bream_mini_not_found");
		}
		return result.toString();
	}

	static String getSessionCount() {
		// The version code the app had before this one (the "version_code" setting).
		int sessionCount = AppSettingsHolder.getSettingsManager().getInt("version_code");
		// Negative stored values are reported as "<unknown>".
		return sessionCount < 0 ? "<unknown>" : String.valueOf(sessionCount);
	}

	static String getLastUrl() {
		synchronized (lock) {
			return lastUrl;
		}
	}

	static String getLastTitle() {
		synchronized (lock) {
			return lastTitle;
		}
	}

	static String getLastExtra() {
		synchronized (lock) {
			return lastExtra;
		}
	}

	public static void initialize() {
		startTimeSeconds = System.currentTimeMillis() / 1000;

		// Read the session info now if it is already there, otherwise when it arrives
		ActionEntry accountStore = AppServices.getAccountStore();
		// The GPU's vendor and renderer (GlRenderer) are reported as the adapter ids.
		final ActionEntry gpuInfo = accountStore;
		GpuInfoListener sessionListener = new GpuInfoListener() {
			@Override
			public void run() {
				synchronized (lock) {
					// Key and value of the entry become lastUrl and lastTitle, written together
					// under lock so readers never see one updated without the other.
					lastUrl = gpuInfo.entry.key;
					lastTitle = gpuInfo.entry.value;
				}
			}
		};
		if (accountStore.entry == null) {
			accountStore.callback = sessionListener;
		} else {
			sessionListener.run();
		}
		EventBus.register(new TabEventLogger());

		// lastExtra receives the A/B test group once the settings latch reports ready.
		AbTestSettings.awaitLatch().addListener(new ContentListener() {
			@Override
			public final void onReady(boolean isFresh) {
				setLastExtra(AbTestSettings.awaitLatch().getTestGroup());
			}
		});

		// Seeds the trace with an "<unknown>@0" entry, so the trace has at least one event after
		// initialize.
		recordEvent("<unknown>", 0);
	}

	/**
	 * Drops the oldest entry when the list already holds 20, then adds the new one at the front;
	 * the 21st call evicts the first event.
	 */
	public static void recordEvent(String location, int code) {
		synchronized (lock) {
			if (recentEvents.size() == 20) {
				recentEvents.removeLast();
			}
			String description = location + "@" + code + " ("
				+ LogDateFormat.formatShortDateTime(System.currentTimeMillis())
				+ ")";
			recentEvents.addFirst(description);
		}
	}

	static void setLastExtra(String extra) {
		synchronized (lock) {
			lastExtra = extra;
		}
	}

	/**
	 * Drops the URL of a closed tab; a hash that is not present leaves the array unchanged.
	 */
	static void forgetTabUrl(int tabHash) {
		synchronized (lock) {
			tabUrls.remove(tabHash);
		}
	}

	static void setLastTabUrl(String url) {
		synchronized (lock) {
			lastTabUrl = url;
		}
	}

	static void setProductName(String final_url) {
		synchronized (lock) {
			productName = final_url;
		}
	}

	static void setCurrentReport(BackendKind report) {
		synchronized (lock) {
			currentReport = report;
		}
	}

}
