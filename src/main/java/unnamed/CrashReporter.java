/*
 * Builds crash reports as string maps and passes uncaught or handled throwables to the IoUtils
 * dump routines. The constructor captures device, package and build facts once into a fixed map.
 * Each collectInfo call copies that map and adds per-crash context, pending logs and library
 * digest checks. uncaughtException marks the session as stopped, reports, and then passes the
 * throwable to defaultHandler when one is set. The static reportException and reportSampled send
 * handled exceptions through the instance from AppServices.getCacheStore, and only while
 * ReporterState.current is ACTIVE.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.opera.android.utilities.ProcessInfoProvider;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Uncaught exception handler implementation to collect information devices
 * stats
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * Used by reportSampled to draw a value from 1 to 100.
     */
    private static final Random random = new Random();

    /**
     * Bound to the main looper, so markPending and hasPending work on the same queue from any
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled once by the constructor; collectInfo copies it and never changes it.
     */
    private final Map<String, String> info;

    /**
     * Gets every uncaught throwable after reporting, so the handler installed before keeps its
     * behaviour; when null, nothing is chained.
     */
    public Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * Only tested for null: when it is null, report never asks the dump routines to collect extra
     * info.
     */
    public BreakpadConfig reporter;
    /**
     * Maps a library file name to its expected digest. It is null outside the browser process or
     * when the asset could not be read, and then the match entries are left out.
     */
    private final Map<String, String> libHashes;

    public CrashReporter() {
        Map<String, String> info = new HashMap<>();
        info.put("ProductID", "mini");
        info.put("ReleaseChannel", "release");
        PackageInfo ownPackageInfo = DeviceEnv.getOwnPackageInfo(AppServices.getAppContext());
        String firstInstallTime = null;
        // firstInstallTime is in milliseconds, so dividing by 1000 stores seconds; missing package
        // info stores "0".
        info.put("InstallTime", Long.toString((ownPackageInfo == null ? 0 : ownPackageInfo.firstInstallTime) / 1000));
        info.put("BuildID", "20180713329226");
        info.put("ProguardMappingsId", "com.opera.mini.nativf_armeabi_351129226");
        info.put("BreamBuildFolder", "129226-0-76-19_83_162_164");
        info.put("Android_OS_Version", Build.VERSION.RELEASE);
        info.put("Android_Manufacturer", Build.MANUFACTURER);
        info.put("Android_Model", Build.MODEL);
        info.put("Android_Version", Integer.toString(Build.VERSION.SDK_INT));
        info.put("Android_CPU_ABI", Build.CPU_ABI);
        info.put("Android_Mod_Version", IoUtils.getModVersion());
        info.put("Android_Package_Name", AppServices.getAppContext().getPackageName());
        info.put("Android_App_Abi", "armeabi");
        info.put("Android_Cpu_Abi_List", TextUtils.join(",", DeviceEnv.getSupportedAbis()));
        // Package info is fetched again for each of these entries; when it is null the value is
        // the literal "<unknown>".
        ownPackageInfo = DeviceEnv.getOwnPackageInfo(AppServices.getAppContext());
        info.put("Apk_Install_Time", ownPackageInfo == null ? "<unknown>" : LogDateFormat.formatDateTime(ownPackageInfo.firstInstallTime));
        ownPackageInfo = DeviceEnv.getOwnPackageInfo(AppServices.getAppContext());
        info.put("Apk_Update_Time", ownPackageInfo == null ? "<unknown>" : LogDateFormat.formatDateTime(ownPackageInfo.lastUpdateTime));
        info.put("Apk_Path", IoUtils.getApkPath());
        info.put("Apk_Size", Long.toString(new File(IoUtils.getApkPath()).length()));
        info.put("Dpi", "" + DimensionUtils.getDensityDpi());
        // Runs a shell listing of the native library directory when the reporter is built, so the
        // report shows the files present then, not at crash time.
        info.put("Lib_Dir_Content", IoUtils.runCommand("ls -l " + DeviceEnv.getNativeLibraryDir(AppServices.getAppContext())));
        info.put("Lib_Dir_Path", DeviceEnv.getNativeLibraryDir(AppServices.getAppContext()));
        info.put("Locales", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        ownPackageInfo = DeviceEnv.getOwnPackageInfo(AppServices.getAppContext());
        info.put("Version_Code", Integer.toString(ownPackageInfo == null ? 0 : ownPackageInfo.versionCode));
        info.put("Version_Name", "35.3.2254.129226");
        info.put("OEM_Build", IoUtils.isOemBuild() ? "1" : "0");
        long memClassBytes = DeviceEnv.getMemoryClassBytes();
        String prefix = null;
        // Below 1024 the plain count is used, e.g. 512 gives "512 B".
        if (memClassBytes < 1024) {
            firstInstallTime = memClassBytes + " B";
        } else {
            // The exponent counts whole steps of 1024 and picks the unit letter, where 1 is K. For
            // 268435456 bytes the log ratio is 2.8, so the exponent is 2; 268435456 / 1024^2 =
            // 256.0, which gives "256.0 MB".
            int exponent = (int) (Math.log(memClassBytes) / Math.log(1024));
            firstInstallTime = String.format(Locale.US, "%.1f %cB", memClassBytes / Math.pow(1024, exponent), "KMGTPE".charAt(exponent - 1));
        }
        info.put("Java_Heap_Limit", firstInstallTime);
        info.put("Lib_Dir_Free_Space", Long.toString(IoUtils.getLibDirFreeSpace()));
        info.put("Default_Branding", IoUtils.getDefaultBranding(AppServices.getAppContext()));
        info.put("Distribution_Source_Code", IoUtils.getDistributionSourceCode(AppServices.getAppContext()));
        // The distribution source name is stored as returned, null included, which a HashMap
        // accepts.
        firstInstallTime = IoUtils.getDistributionSourceName(AppServices.getAppContext());
        if (firstInstallTime != null) {
            prefix = firstInstallTime;
        }
        info.put("Distribution_Source_Name", prefix);
        this.info = info;
        // Only the browser process reads library hashes; other processes never get the match
        // entries.
        if (ProcessInfoProvider.isBrowserProcess()) {
            this.libHashes = loadLibHashes();
        } else {
            this.libHashes = null;
        }
    }

    /**
     * Reads the libs.lst asset line by line and splits each line at its first comma into name and
     * digest, e.g. "libx.so,ab12" maps "libx.so" to "ab12". Lines without a comma are skipped, and
     * a repeated name keeps its last digest. Any IOException returns null instead of a partial
     * map.
     */
    private static Map<String, String> loadLibHashes() {
        BufferedReader reader = null;
        InputStream inputStream = null;
        try {
            inputStream = AppServices.getAppContext().getAssets().open("libs.lst");
            reader = new BufferedReader(new InputStreamReader(inputStream));
            Map<String, String> hashMap = new HashMap<>();
            while (true) {
                String nextLine = reader.readLine();
                if (nextLine == null) {
                    break;
                }
                int indexOf = nextLine.indexOf(44);
                if (indexOf != -1) {
                    hashMap.put(nextLine.substring(0, indexOf), nextLine.substring(indexOf + 1));
                }
            }
            return hashMap;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on success and on failure; the reader is closed before the stream it wraps.
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly((Closeable) inputStream);
        }
    }

    /**
     * Joins the current pending log lines and ends each with a newline; an empty snapshot gives an
     * empty string.
     */
    private static String collectLogs() {
        StringBuilder sb = new StringBuilder();
        for (String str : PendingLogs.snapshot()) {
            sb.append(str).append('\n');
        }
        return sb.toString();
    }

    /**
     * Compares a library digest with the expected one listed in libs.lst
     */
    private static String compareHash(String javaHash, String expectedJavaHash) {
        // The checks run in order: no computed digest gives "", equal digests give "[match]", no
        // listed digest gives "[no info]", and otherwise the listed digest itself is returned,
        // e.g. "a1" checked against "b2" yields "b2".
        return javaHash == null ? "" : javaHash.equals(expectedJavaHash) ? "[match]" : expectedJavaHash == null ? "[no info]" : expectedJavaHash;
    }

    /**
     * Collect information needed for crash report
     */
    public final Map<String, String> collectInfo() {
        // A new map on each call, so reporting never changes the fixed info.
        Map<String, String> reportInfo = new HashMap<>();
        reportInfo.putAll(info);

        // These values are read at call time, so they show the state when the report is made.
        Map<String, String> crashInfo = new HashMap<>();

        crashInfo.put("StartupTime", CrashContext.getStartTime());

        crashInfo.put("Installation_ID", CrashContext.getInstallationId());

        crashInfo.put("URL", CrashContext.getProductName());
        crashInfo.put("Latest_URL", CrashContext.getLastTabUrl());

        crashInfo.put("Active_Tab_Type", CrashContext.getCurrentReportDescription());

        crashInfo.put("Compression_Mode", CrashContext.getDeviceInfo());
        crashInfo.put("Lifecyle_Status", CrashContext.getRecentEventsTrace());
        crashInfo.put("Network_Type", Integer.toString(CrashContext.getNetworkType()));
        crashInfo.put("Connection_Type", AppServices.getNetworkMonitor().getNetworkTypeName());
        crashInfo.put("Connection_Status", CrashContext.getNetworkStatus());
        crashInfo.put("SIM_Operator", DeviceEnv.getSimOperator());
        crashInfo.put("Network_Operator", DeviceEnv.getNetworkOperator());
        crashInfo.put("Migration_Info", CrashContext.getBreamMiniStatus());
        crashInfo.put("AdapterDeviceID", CrashContext.getLastTitle());
        crashInfo.put("AdapterVendorID", CrashContext.getLastUrl());
        crashInfo.put("Lib_OM_MD5", CrashContext.getLibraryDigest());
        crashInfo.put("Main_Lib_MD5", CrashContext.getLibraryFileDigest());
        crashInfo.put("User_Agent", CrashContext.getCarrierInfo());
        crashInfo.put("Chromium_WebView_Version", CrashContext.getCarrierId());
        crashInfo.put("Font_Hash", CrashContext.getDeviceSerial());
        crashInfo.put("Previous_Version_Code", CrashContext.getSessionCount());
        crashInfo.put("Startup_State", MainThreadScheduler.getFlagsBinary());
        crashInfo.put("AB_Group", CrashContext.getLastExtra());

        crashInfo.put("Logs", collectLogs());

        // Added after the fixed info, so a key found in both takes the per-crash value.
        reportInfo.putAll(crashInfo);

        // Compares the digests just stored with the libs.lst entries, looked up by the library
        // names from MainLibManager.
        if (this.libHashes != null) {
            reportInfo.put("Lib_OM_Match", compareHash(reportInfo.get("Lib_OM_MD5"), this.libHashes.get(MainLibManager.getOmLibName())));
            reportInfo.put("Main_Lib_Match", compareHash(reportInfo.get("Main_Lib_MD5"), this.libHashes.get(MainLibManager.getMainLibName())));
        }

        return reportInfo;
    }

    /**
     * {@link Thread.UncaughtExceptionHandler#uncaughtException(Thread, Throwable)}
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // A NullPointerException thrown at this known location is ignored.
        if (!((throwable instanceof NullPointerException) && (throwable.getStackTrace().length > 0) && throwable.getStackTrace()[0].toString().contains("com.x.c.l.d(ProGuard:713)"))) {
            // Only the browser process clears the session flag and the running preference. This
            // happens before reporting, so the state is written even if reporting fails.
            if (ProcessInfoProvider.isBrowserProcess()) {
                IoUtils.setSessionActive(false);
                setRunning(false);
            }
            try {
                // Reports as the crashing thread (thisThread true) and takes the dumpCrash path
                // with the collected map.
                report(throwable, true, false);
            } catch (Throwable th) {
                // If reporting itself throws, that second throwable is dumped without info, and
                // any failure there is dropped so the chaining below still runs.
                try {
                    IoUtils.dumpCrash(th, false, null);
                } catch (Throwable ignored) {
                }
            } finally {
                // In the finally block, so the default handler gets the original throwable whether
                // reporting worked or not.
                if (this.defaultHandler != null) {
                    this.defaultHandler.uncaughtException(thread, throwable);
                }
            }
        }
    }

    private void report(Throwable throwable, boolean thisThread, boolean blocking) throws IOException {
        // The info map is built only in the browser process; elsewhere null is passed.
        Map map = ProcessInfoProvider.isBrowserProcess() ? new HashMap(collectInfo()) : null;
        // Extra collection is asked for only on the crashing thread and only when a reporter is
        // set.
        boolean shouldCollectInfo = thisThread && this.reporter != null;
        // blocking picks dumpException; otherwise dumpCrash also gets the map.
        if (blocking) {
            IoUtils.dumpException(throwable, shouldCollectInfo);
        } else {
            IoUtils.dumpCrash(throwable, shouldCollectInfo, map);
        }
    }

    /**
     * sample is a percentage: the draw from 1 to 100 must be at most sample. For example, 25
     * reports about one call in four, 0 or less never reports, and 100 or more always reports.
     */
    public static synchronized void reportSampled(Throwable th, int sample) {
        synchronized (CrashReporter.class) {
            if (ReporterState.current == ReporterMode.ACTIVE && random.nextInt(100) + 1 <= sample) {
                reportException(th);
            }
        }
    }

    /**
     * Reports with thisThread false and blocking true, so the throwable goes to dumpException
     * without extra collection. Nothing happens when the mode is not ACTIVE or no instance is
     * registered, and an IOException is swallowed.
     */
    public static synchronized void reportException(Throwable th) {
        synchronized (CrashReporter.class) {
            if (ReporterState.current == ReporterMode.ACTIVE) {
                CrashReporter cacheStore = AppServices.getCacheStore();
                if (cacheStore != null) {
                    try {
                        cacheStore.report(th, false, true);
                    } catch (IOException e) {
                    }
                }
            }
        }
    }


    /**
     * Acts only when the dump directory is missing or not a directory. If it can be made
     * (FileUtils2.isWritableLocation creates it), read and write are cleared for everyone and then
     * granted to the owner only.
     */
    public static void fixPermissions() {
        File dumpDirectory = new CrashDumpDirectory().getDumpDirectory();
        if (!dumpDirectory.exists() || !dumpDirectory.isDirectory()) {
            if (FileUtils2.isWritableLocation(dumpDirectory)) {
                dumpDirectory.setReadable(false, false);
                dumpDirectory.setWritable(false, false);
                dumpDirectory.setReadable(true, true);
                dumpDirectory.setWritable(true, true);
            }
        }
    }

    /**
     * Written with commit(), so the write reaches disk before returning.
     */
    public static void setRunning(boolean running) {
        AppServices.getSharedPreferences(PrefsKey.CRASH_HANDLER).edit().putBoolean("state.running", running).commit();
    }

    /**
     * Returns false when the flag was never written.
     */
    public static boolean isRunning() {
        return AppServices.getSharedPreferences(PrefsKey.CRASH_HANDLER).getBoolean("state.running", false);
    }

    /**
     * Posts an empty message with code 123456 to the front of the main queue. It marks a pending
     * state and carries no work.
     */
    public static void markPending() {
        mainHandler.sendMessageAtFrontOfQueue(mainHandler.obtainMessage(123456));
    }

    /**
     * True from markPending until the main looper has dispatched that message.
     */
    public static boolean hasPending() {
        return mainHandler.hasMessages(123456);
    }
}
