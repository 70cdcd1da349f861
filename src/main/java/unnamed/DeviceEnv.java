/*
 * Gathers static facts about the device: Android version probes, installed packages, telephony
 * operator and country data, CPU ABIs and the WebView package. A static initializer runs once at
 * class load. It reads the Android ID, picks the carrier identity source and computes the
 * image-decoding flags, so those values stay fixed for the process. The country, MCC and MNC
 * getters store each fresh non-empty telephony value in shared preferences and otherwise fall back
 * to the stored one, with LOCK serializing each read-compare-write. Most lookups swallow their
 * expected failures and return null, an empty string or false instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.opera.android.utilities.CpuUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DeviceEnv {

    /**
     * True only when the version check (4.2.2 or later) and the decode probe both pass; fixed at
     * class load.
     */
    public static final boolean isJellyBeanOrLater;

    /**
     * Result of the decode probe alone, with no version check.
     */
    public static final boolean canDecodeEmptyImage;
    /**
     * Evaluates to exactly the same value as isJellyBeanOrLater, because the ternary yields true
     * only when both the version check and the probe pass.
     */
    public static final boolean isDecodableEmptyImage;

    /**
     * Monitor shared by the three preference-backed getters, so two threads cannot interleave
     * their compare-and-store steps.
     */
    private static final Object LOCK = new Object();

    /**
     * Null when reading the secure setting threw a SecurityException.
     */
    private static final String androidId;

    /**
     * Assigned once in the static initializer; the MCC and MNC getters delegate to it.
     */
    private static CarrierIdentity deviceIds;

    public static boolean isLegacyVm() {
        // Compares only the prefix: a version of "1.6.0" gives true and "2.1.0" gives false.
        return System.getProperty("java.vm.version").startsWith("1.");
    }

    /** Whether a card's background may be a colour state list (Android 5 and later). */
    public static boolean stateColorLists() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean filesDirHasDot() {
        String nativf = "com.opera.mini.nativf";
        Context appContext = AppServices.getAppContext();
        // Replacing the package name with "_" first keeps that name's own dots from counting, so
        // only a dot elsewhere in the files path makes this true.
        return appContext.getFilesDir().toString().replace(nativf, "_").contains(".");
    }
    static {
        // Any SecurityException leaves id null, which getAndroidId then returns.
        String id = null;
        try {
            id = Settings.Secure.getString(AppServices.getAppContext().getContentResolver(), "android_id");
        } catch (SecurityException e) {
        }

        androidId = id;
        MiniSettings.getInstance();
        if (MiniSettings.isAvailable()) {
            deviceIds = new MiniSettingsIdentity();
        } else {
            deviceIds = new FallbackDeviceIdSource();
        }

        // The three flags below are computed once here, so they never change for the life of the
        // process.
        canDecodeEmptyImage = isDecodableImage("");
        isJellyBeanOrLater = isAtLeastJellyBean42() && isDecodableImage("");
        isDecodableEmptyImage = !isAtLeastJellyBean42() || !isDecodableImage("") ? false : true;
    }

    public static String getAndroidId() {
        return androidId;
    }

    public static String getAndroidIdEncoded() {
        String id = androidId;
        // A null ID stays null instead of being encoded.
        return id == null ? null : IoUtils.encode(id);
    }

    public static long getMemoryClassBytes() {
        // getMemoryClass reports megabytes, and the long constant 1048576 (2^20) makes the product
        // a long, so a class of 64 gives 67108864 bytes without int overflow.
        return 1048576L * AppServices.getActivityManager().getMemoryClass();
    }

    public static String getNativeLibraryDir(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        // Packages with flag bit 1 set and flag bit 128 clear take this branch; below API level 21
        // they get the fixed /system/lib path, and all others use nativeLibraryDir.
        if ((ai.flags & 128) == 0 && (ai.flags & 1) != 0) {
            return Build.VERSION.SDK_INT >= 21 ? ai.nativeLibraryDir : "/system/lib";
        } else {
            return ai.nativeLibraryDir;
        }
    }

    public static boolean isPackageInstalled(String packageName) {
        Context appContext = AppServices.getAppContext();
        // True for any installed version; a missing package shows up as the null from
        // getPackageInfo2.
        return getPackageInfo2(appContext, packageName) != null;
    }

    public static boolean isOperaMiniOld() {
        String packageName = "com.opera.mini.android";
        String version = getPackageVersionName(packageName);
        // True only when the package is installed and its major version parses below 21: "20.4"
        // gives true, "21.0" gives false.
        return version == null ? false : isVersionBelow21(version);
    }

    public static boolean isOperaMiniNew() {
        String packageName = "com.opera.mini.android";
        String version = getPackageVersionName(packageName);
        // True when installed with a major version of 21 or more, or with an unparsable version,
        // because isVersionBelow21 returns false when parsing fails.
        return version != null && !isVersionBelow21(version);
    }

    public static boolean isFacebookInstalled() {
        String packageName = "com.facebook.katana";
        return isPackageInstalled(packageName);
    }

    public static boolean isFacebookLiteInstalled() {
        String packageName = "com.facebook.lite";
        return isPackageInstalled(packageName);
    }

    public static boolean isInstagramInstalled() {
        String packageName = "com.instagram.android";
        return isPackageInstalled(packageName);
    }

    public static boolean isYoutubeInstalled() {
        String packageName = "com.google.android.youtube";
        return isPackageInstalled(packageName);
    }

    public static boolean isOperaMiniNativfInstalled() {
        String packageName = "com.opera.mini.nativf";
        return isPackageInstalled(packageName);
    }

    public static boolean isOperaMiniBetaInstalled() {
        String packageName = "com.opera.mini.nativf.beta";
        return isPackageInstalled(packageName);
    }

    public static boolean isOperaBrowserInstalled() {
        String packageName = "com.opera.browser";
        return isPackageInstalled(packageName);
    }

    public static boolean isOperaBrowserBetaInstalled() {
        String packageName = "com.opera.browser.beta";
        return isPackageInstalled(packageName);
    }

    public static boolean isOperaMaxInstalled() {
        String packageName = "com.opera.max.global";
        return isPackageInstalled(packageName);
    }

    public static boolean isOperaNewsInstalled() {
        String packageName = "com.opera.android.news";
        return isPackageInstalled(packageName);
    }

    public static boolean isPlayStoreInstalled() {
        String packageName = "com.android.vending";
        return isPackageInstalled(packageName);
    }

    public static String getGmsVersion() {
        String packageName = "com.google.android.gms";
        // Null when the package is not installed.
        return getPackageVersionName(packageName);
    }

    private static boolean isVersionBelow21(String version) {
        boolean result = false;
        // Splits on a literal dot (escaped for the regex) and reads only the first part; a
        // non-numeric first part such as "beta" yields false.
        String[] parts = version.split("\\.");
        int major;
        if (parts.length > 0) {
            try {
                major = Integer.valueOf(parts[0]).intValue();
                if (major < 21) {
                    result = true;
                }
            } catch (NumberFormatException e) {
            }
        }

        return result;
    }

    public static String getPackageVersionName(String packageName) {
        Context appContext = AppServices.getAppContext();
        PackageInfo packageInfo = getPackageInfo2(appContext, packageName);
        return packageInfo != null ? packageInfo.versionName : null;
    }

    public static PackageInfo getOwnPackageInfo(Context context) {
        return getPackageInfo2(context, context.getPackageName());
    }

    public static PackageInfo getPackageInfo2(Context context, String packageName) {
        PackageInfo info = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            // A missing package throws NameNotFoundException, which is turned into a null return.
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return info;
    }

    public static boolean canResolveIntent(Intent intent) {
        boolean result = false;
        Context appContext = AppServices.getAppContext();
        PackageManager packageManager = appContext.getPackageManager();

        try {
            // True when at least one activity matches the intent; a NullPointerException from the
            // query counts as no match.
            int count = packageManager.queryIntentActivities(intent, 0).size();
            if (count > 0) {
                result = true;
            }
        } catch (NullPointerException e) {
        }

        return result;
    }

    public static void copyUriToFile(Context context, Uri uri, File file) throws IOException {
        // Opened before the try block, so an IOException here propagates with nothing yet to
        // close.
        ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r");
        FileInputStream input = null;
        FileOutputStream output = null;

        try {
            // Creates any missing parent directories so the output stream can be opened.
            file.getParentFile().mkdirs();
            input = new FileInputStream(fd.getFileDescriptor());
            output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];

            // Copies in 8 KB chunks until read returns -1; a 20000-byte source is written as 8192,
            // 8192 and 3616 bytes.
            while (true) {
                int read = input.read(buffer);
                if (read < 0) {
                    break;
                }

                output.write(buffer, 0, read);
            }

            output.flush();
        } finally {
            IoUtils.closeQuietly((Closeable) input);
            IoUtils.closeQuietly(output);
            IoUtils.closeDescriptorQuietly(fd);
        }

    }

    private static boolean isAtLeastJellyBean42() {
        boolean result = false;
        // API level 18 and up passes outright and 16 and below fails, so only level 17 needs the
        // release string.
        if (Build.VERSION.SDK_INT >= 18) {
            result = true;
            return result;
        } else if (Build.VERSION.SDK_INT < 17) {
            return false;
        } else {
            String release = Build.VERSION.RELEASE;
            int index = release.indexOf("4.2.");
            // Position just after "4.2.": for "4.2.2" it is 4 and holds '2', giving true; "4.2.1"
            // gives false, and "4.2" with no trailing dot is not found at all.
            int patchIndex = index + 4;
            if (index < 0) {
                return result;
            } else if (patchIndex >= release.length()) {
                return result;
            } else {
                // Accepts 4.2.2 and later patch releases
                char patch = release.charAt(patchIndex);
                if (patch > '1') {
                    if (patch <= '9') {
                        result = true;
                    }
                }

                return result;
            }
        }
    }

    private static boolean isDecodableImage(String base64) {
        boolean result = false;
        // Decodes the Base64 text with default flags, then asks BitmapFactory for bounds only, so
        // no pixel memory is allocated.
        byte[] data = Base64.decode(base64, 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try {
            // Failures are swallowed; the outcome is read from the dimensions written into
            // options.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
        }

        // Counts as decodable only when both reported dimensions are positive.
        if (options.outWidth > 0) {
            if (options.outHeight > 0) {
                result = true;
                return result;
            }
        }

        return result;
    }

    public static String getSimOperator() {
        try {
            TelephonyManager telephonyManager = AppServices.getTelephonyManager();
            // 5 is TelephonyManager.SIM_STATE_READY
            if (telephonyManager != null && telephonyManager.getSimState() == 5) {
                String operator = telephonyManager.getSimOperator();
                return IoUtils.sanitize(operator);
            }
        } catch (Throwable e) {
        }

        // Reached when the SIM is not ready, no manager exists or anything throws, so callers get
        // an empty string rather than null.
        return "";
    }

    public static String getNetworkOperator() {
        String operator;
        try {
            TelephonyManager telephonyManager = AppServices.getTelephonyManager();
            // Unlike getSimOperator, this does not wait for a ready SIM.
            if (telephonyManager != null) {
                operator = telephonyManager.getNetworkOperator();
                return IoUtils.sanitize(operator);
            }
        } catch (Throwable e) {
        }

        return "";
    }

    private static String validCountryCode(String countryCode) {
        // Accepts any two-character string; null or any other length becomes null.
        if (countryCode != null && countryCode.length() == 2) {
            return countryCode;
        }
        return null;
    }

    public static String getCountryIso() {
        String result;
        try {
            TelephonyManager telephonyManager = AppServices.getTelephonyManager();
            // The SIM country wins, including a value remembered in preferences when the SIM
            // reports none.
            String simCountry = getCachedSimCountry(telephonyManager);
            if (simCountry != null) {
                result = simCountry;
                return result;
            }

            // 2 is TelephonyManager.PHONE_TYPE_CDMA
            int phoneType = telephonyManager.getPhoneType();
            if (phoneType != 2) {
                // Only non-CDMA phones fall back to the network country, which is checked for two
                // characters.
                String networkCountry = telephonyManager.getNetworkCountryIso();
                result = validCountryCode(networkCountry);
                return result;
            }
        } catch (RuntimeException e) {
        }

        // A missing manager surfaces as a NullPointerException from getPhoneType and ends here as
        // null.
        return null;
    }

    public static String getSimCountryIso() {
        TelephonyManager telephonyManager = AppServices.getTelephonyManager();
        // Returns the SIM country, or failing that the stored one, without the network fallback of
        // getCountryIso.
        return getCachedSimCountry(telephonyManager);
    }

    private static String getCachedSimCountry(TelephonyManager telephonyManager) {
        String country;
        try {
            // A null manager throws a NullPointerException here, which is caught below like any
            // RuntimeException, so the stored value is still returned.
            String countryIso = telephonyManager.getSimCountryIso();
            country = validCountryCode(countryIso);
        } catch (RuntimeException e) {
            country = null;
        }

        SharedPreferences preferences = AppServices.getSharedPreferences(PrefsKey.SYSTEM_UTILS);
        synchronized (LOCK) {
            String cached = preferences.getString("sysutil.sim_country", null);
            // Stores only a new non-empty value and otherwise returns the stored one, which is
            // null if nothing was ever stored. SIM "ab" with stored "cd" saves and returns "ab";
            // SIM null with stored "cd" returns "cd".
            if (!TextUtils.equals(country, cached) && !TextUtils.isEmpty(country)) {
                // apply writes to disk asynchronously, but the in-memory preferences already hold
                // the new value for the next read.
                preferences.edit().putString("sysutil.sim_country", country).apply();
            } else {
                country = cached;
            }

            return country;
        }

    }

    public static String getNetworkCountryIso2() {
        try {
            TelephonyManager telephonyManager = AppServices.getTelephonyManager();
            String countryIso = telephonyManager.getNetworkCountryIso();
            return validCountryCode(countryIso);
        } catch (RuntimeException e) {
        }
        return null;
    }

    public static String getSimOperatorName2() {
        try {
            TelephonyManager telephonyManager = AppServices.getTelephonyManager();
            // Returned as reported, without the sanitizing applied to the operator codes.
            return telephonyManager.getSimOperatorName();
        } catch (RuntimeException e) {
        }
        return null;
    }

    public static String getSessionCountry() {
        // The session reports the device's country (SessionParamsBuilder's "country").
        return getCountryIso();
    }

    public static String getCachedMcc() {
        // Follows the same keep-latest-non-empty rule as the SIM country, but the default is an
        // empty string, so an unknown MCC with nothing stored yields "" rather than null.
        String mcc = deviceIds.getSimMcc();
        SharedPreferences preferences = AppServices.getSharedPreferences(PrefsKey.SYSTEM_UTILS);
        synchronized (LOCK) {
            String cached = preferences.getString("sysutil.mcc", "");
            if (!TextUtils.equals(mcc, cached) && !TextUtils.isEmpty(mcc)) {
                preferences.edit().putString("sysutil.mcc", mcc).apply();
            } else {
                mcc = cached;
            }

            return mcc;
        }

    }

    public static String getMcc() {
        // Network MCC taken straight from the identity source, neither cached nor stored.
        return deviceIds.getNetMcc();
    }

    public static String getCachedMnc() {
        // Mirrors getCachedMcc, using its own key "sysutil.mnc".
        String mnc = deviceIds.getSimMnc();
        SharedPreferences preferences = AppServices.getSharedPreferences(PrefsKey.SYSTEM_UTILS);
        synchronized (LOCK) {
            String cached = preferences.getString("sysutil.mnc", "");
            if (!TextUtils.equals(mnc, cached) && !TextUtils.isEmpty(mnc)) {
                preferences.edit().putString("sysutil.mnc", mnc).apply();
            } else {
                mnc = cached;
            }

            return mnc;
        }
    }

    private static boolean isX86Abi(String s) {
        boolean result = true;
        // Exact, case-sensitive match on the two x86 names; null gives false because equals is
        // called on the literal.
        if ("x86".equals(s)) {
            return result;
        } else if ("x86_64".equals(s)) {
            return result;
        } else {
            result = false;
            return result;
        }

    }

    public static boolean isX86Device() {
        if (isX86Abi(Build.CPU_ABI)) {
            return true;
        } else {
            // When Build.CPU_ABI is not x86, reads the ro.product.cpu.abi system property through
            // the hidden SystemProperties.get, invoked by reflection.
            String abi = (String) IoUtils.invokeStatic("android.os.SystemProperties", "get",
                    new Class[]{String.class}, new Object[]{"ro.product.cpu.abi"});
            return isX86Abi(abi);
        }
    }

    public static int getProcessorCount() {
        // From API level 17 the runtime count is used; older releases ask CpuUtils.
        if (Build.VERSION.SDK_INT >= 17) {
            return Runtime.getRuntime().availableProcessors();
        } else {
            CpuUtils cpuUtils = CpuUtils.getInstance();
            return cpuUtils.coreCount;
        }

    }

    public static String getWebViewPackage() {
        try {
            // WebViewFactory is a hidden framework class, so its methods are found by reflection
            // and made accessible.
            Class<?> webViewFactory = Class.forName("android.webkit.WebViewFactory");
            Method method;
            try {
                // The package-name method is tried first; if it does not exist, the package name
                // is taken from the loaded PackageInfo instead.
                method = webViewFactory.getDeclaredMethod("getWebViewPackageName");
                method.setAccessible(true);
                return (String) method.invoke(null);
            } catch (NoSuchMethodException e) {
                try {
                    method = webViewFactory.getDeclaredMethod("getLoadedPackageInfo");
                    method.setAccessible(true);
                    PackageInfo packageInfo = (PackageInfo) method.invoke(null);
                    if (packageInfo == null) {
                        return null;
                    } else {
                        return packageInfo.packageName;
                    }
                } catch (NoSuchMethodException e1) {
                    return null;
                }
            }
        } catch (ClassNotFoundException e) {
            // A missing class, an inaccessible method or an exception thrown by the target all
            // give null.
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e) {
            return null;
        }
    }

    public static List<String> getSupportedAbis() {
        if (Build.VERSION.SDK_INT >= 21) {
            // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add
            // to it.
            return Arrays.asList(Build.SUPPORTED_ABIS);
        } else {
            // Before API level 21 the list holds the primary ABI, plus the secondary one only when
            // it is non-empty.
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                String[] abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
                return Arrays.asList(abis);
            } else {
                return Collections.singletonList(Build.CPU_ABI);
            }

        }
    }

    public static boolean isBrandingInstalled() {
        String packageName = "com.opera.branding";
        return isPackageInstalled(packageName);
    }
}
