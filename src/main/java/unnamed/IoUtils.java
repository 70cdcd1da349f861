package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import com.opera.android.utilities.GURL;

/**
 * Static helpers for streams, strings, numbers and colours. AppUtils and StringUtils are other
 * names of this class.
 *
 * Binary values are big-endian. A string is its UTF-8 length as a two-byte unsigned number, then
 * the UTF-8 bytes; null is written as the empty string.
 */
public class IoUtils {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    // Process start: OperaMiniApplication sets these once per process.
    public static boolean initialized;
    public static boolean servicesStarted;
    public static Application application;
    public static Future<Boolean> allowedHintsFuture;
    /** While set, DownloadListManager.updateDownloadService leaves the download service alone. */
    public static boolean downloadServiceDisabled;
    private static final String LANGUAGE_LOG_KEY = "language_log_key";

    /** Image downloads (ImageQueue, ImageLoader) may start once the application started its services. */
    public static boolean isDownloadAllowed(boolean unused) {
        return servicesStarted;
    }

    /** Posts task to the main thread once downloads are allowed; the image loaders ask on every load. */
    public static void schedulePending(Runnable task) {
        if (servicesStarted) {
            MainThread.post(task);
        }
    }

    /** Called by an activity before its onCreate: the application must have started. */
    public static void init() {
        AppServices.ensureInitialized();
    }

    /**
     * The startup stage that the launcher runs before its first screen: the app services (pages,
     * search engines, saved logins), once per process (it sets stage flag 16); null once it ran.
     * Tracking starts first; warm-up follows the services, and the native stage the warm-up once
     * the util library loaded (flag 1).
     */
    public static StartupTask createStartupTask(Intent intent) {
        if (MainThreadScheduler.hasFlags(16)) {
            return null;
        }
        MainThreadScheduler.post(new StartupTask(StartupStage.WARMUP), 16);
        MainThreadScheduler.post(new StartupTask(StartupStage.NATIVE), 1 | 32);
        // Once the native library is initialised (1024), the render probe hands the device details to
        // the native side and sets 256, which the ad requests wait on.
        MainThreadScheduler.post(() -> new RenderCapabilityTask((byte) 0).start(), 1024);
        new StartupTask(StartupStage.TRACKING).run();
        // The install step waits for the main library unpacked (flag 4; its decoder is in the util
        // library, flag 1), the older client's data (8), the language (8192) and the first pushed
        // content (128), whose request waits for its stores to load (0x3f0000). What the first push
        // holds for setup reaches only the stores and handlers there are: the consent text (FyiLoader),
        // the language list (LanguageListHandler) and the client-info request (ClientInfoHandler).
        Context context = AppServices.getAppContext();
        MainLibManager libManager = MainLibManager.getInstance();
        MainThreadScheduler.post(() -> new LzmaAssetExtractor(new AppContextHolder(context), MainLibManager.getLibAssetPath(),
                libManager.getMainLibFile(), new SettingChangeListener(libManager, context)).execute(), 1);
        hasPendingMigration(context);
        LanguageUtils.loadSavedPack(context);
        EventBus.register(new LanguageListHandler());
        EventBus.register(new ClientInfoHandler());
        FyiLoader.getInstance();
        PushedNotificationsStore.getInstance();
        AdblockListLoader.getInstance();
        SyncColorLutLoader.getInstance();
        ThirdPartyToolsConfig.getInstance();
        ClientUpdatePrompt.getInstance();
        DiscoverCategoriesSetting.getInstance();
        AbTestSettings.awaitLatch();
        AppServices.getFacebookPushManager();
        PushContentManager.tryStartPushRequest();
        return new StartupTask(StartupStage.SERVICES);
    }

    /** The last logged state of the first-run language step, one of LanguageLogKeys. */
    public static int getLogKey() {
        return AppSettingsHolder.getSettingsManager().getInt(LANGUAGE_LOG_KEY);
    }

    public static void logLanguageEvent(int key) {
        AppSettingsHolder.getSettingsManager().putInt(LANGUAGE_LOG_KEY, key);
    }

    // Closing

    /** Closes the stream, cursor, file or database, if any, and ignores a failure. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeStream(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeCursor(Closeable cursor) {
        closeQuietly(cursor);
    }

    public static void closeDescriptor(Closeable descriptor) {
        closeQuietly(descriptor);
    }

    public static void closeDescriptorQuietly(Closeable descriptor) {
        closeQuietly(descriptor);
    }

    public static void closeZipQuietly(Closeable zipFile) {
        closeQuietly(zipFile);
    }

    public static void closeDatabase(Closeable database) {
        closeQuietly(database);
    }

    // Reading and writing

    public static byte readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return (byte) b;
    }

    public static boolean readBoolean(InputStream in) throws IOException {
        return readByte(in) != 0;
    }

    public static short readShort(InputStream in) throws IOException {
        return (short) ((readByte(in) & 0xFF) << 8 | readByte(in) & 0xFF);
    }

    public static int readInt(InputStream in) throws IOException {
        return (readShort(in) & 0xFFFF) << 16 | readShort(in) & 0xFFFF;
    }

    public static long readLong(InputStream in) throws IOException {
        return ((long) readInt(in)) << 32 | readInt(in) & 0xFFFFFFFFL;
    }

    public static byte[] readBytes(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(bytes, read, length - read);
            if (n < 0) {
                throw new EOFException();
            }
            read += n;
        }
        return bytes;
    }

    public static String readString(InputStream in) throws IOException {
        return new String(readBytes(in, readShort(in) & 0xFFFF), StandardCharsets.UTF_8);
    }

    public static void writeInt(OutputStream out, int value) throws IOException {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public static void writeString(OutputStream out, String value) throws IOException {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0xFFFF) {
            throw new IOException("String too long: " + bytes.length + " bytes");
        }
        out.write(bytes.length >>> 8);
        out.write(bytes.length);
        out.write(bytes);
    }

    /** Copies everything left in the input to the output and returns the byte count. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n; (n = in.read(buffer)) >= 0; total += n) {
            out.write(buffer, 0, n);
        }
        return total;
    }

    /** Reads everything left in the input as text in the given encoding. */
    public static String readToString(InputStream in, String encoding) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString(encoding);
    }

    public static String readToString(InputStream in, Charset charset) throws IOException {
        return readToString(in, charset.name());
    }

    public static String readFully(InputStream in) throws IOException {
        return readToString(in, "UTF-8");
    }

    public static String readStream(InputStream in) throws IOException {
        return readToString(in, "UTF-8");
    }

    // Strings

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String emptyIfNull(String s) {
        return nullToEmpty(s);
    }

    public static String valueOrEmpty(String s) {
        return nullToEmpty(s);
    }

    public static String emptyToNull(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }

    /** Trims the value; a blank or missing value gives null. */
    public static String sanitize(String s) {
        return s == null ? null : emptyToNull(s.trim());
    }

    public static String safeString(String s) {
        return nullToEmpty(s);
    }

    /** The file name without its extension; null stays null. */
    public static String getBaseName(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** A new random id, after the prefix when one is given. */
    public static String generateId(String prefix) {
        String id = UUID.randomUUID().toString();
        return prefix == null ? id : prefix + id;
    }

    /** Lower-case hex digits, two per byte. */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** The SHA-256 digest of the data (AppSignature.getHash; MiniSettings hashes a package signature so too). */
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first signing certificate of an installed package, or null when it is not installed. */
    @SuppressWarnings("deprecation")
    public static byte[] getPackageSignature(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, android.content.pm.PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The digest of the data under the named algorithm, e.g. "SHA-256", in hex. */
    public static String hashToHex(byte[] data, String algorithm, boolean upperCase) {
        try {
            String hex = toHexString(MessageDigest.getInstance(algorithm).digest(data));
            return upperCase ? hex.toUpperCase(Locale.US) : hex;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(algorithm, e);
        }
    }

    public static String orDefault(String s, String fallback) {
        return TextUtils.isEmpty(s) ? fallback : s;
    }

    public static String repeat(String s, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    /** Undoes URL percent-encoding. */
    public static String decode(String s) {
        return s == null ? null : Uri.decode(s);
    }

    /** Turns HTML entities such as &amp;amp; into the characters they stand for. */
    public static String unescape(String s) {
        return s == null ? null : Html.fromHtml(s).toString();
    }

    /** The sheet host of the main screen that context is: a sheet given to it queues to show. */
    public static SheetController getSheetHost(Context context) {
        return ((BrowserActivity) context).sheetManager.sheetHost;
    }

    /** A text with HTML markup (bold, links, line breaks) as styled text for a view. */
    public static android.text.Spanned toSpanned(String html) {
        return Html.fromHtml(html);
    }

    /**
     * Appends key=value to a URL being built, with a '&' unless the URL ends in '?' or '&'. The
     * value is URL-encoded.
     */
    public static void appendParam(StringBuilder url, String key, Object value) {
        char last = url.length() == 0 ? '?' : url.charAt(url.length() - 1);
        if (last != '?' && last != '&') {
            url.append('&');
        }
        url.append(key).append('=').append(Uri.encode(String.valueOf(value)));
    }

    /** A number as log text. */
    public static String formatValue(int value) {
        return Integer.toString(value);
    }

    /** Counts of 1000 and more are shortened: 1234 is "1.2K", 2500000 is "2.5M". */
    public static String formatCount(long count) {
        if (count < 1000) {
            return Long.toString(count);
        }
        String[] units = { "K", "M", "B" };
        double value = count;
        int unit = -1;
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        String text = value < 10 ? String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10)
                : Long.toString((long) value);
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + units[unit];
    }

    /** value kept within [min, max]; min wins when the bounds cross (a player's minimum height). */
    public static int computeHeight(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /** The date in the default locale's medium style. */
    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    public static int parseIntOrDefault(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int getInt(String s, int fallback) {
        return parseIntOrDefault(s, fallback);
    }

    /** A number from a decoded JSON map, stored as a number or as text; 0 when missing. */
    public static long getLong(Map<?, ?> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long readLong(Map<?, ?> map, String key) {
        return getLong(map, key);
    }

    // Numbers, ids and colours

    /** Unique ids, e.g. for RecyclerView view types, counting up from 1. */
    public static int nextId() {
        return nextId.getAndIncrement();
    }

    public static int nextViewType() {
        return nextId();
    }

    public static int generateViewType() {
        return nextId();
    }

    public static int newViewType() {
        return nextId();
    }

    /** The app's string with this id (needs AppServices.init). */
    public static String getString(int id) {
        return AppServices.getResources().getString(id);
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Clamps to 0..max. */
    public static float clamp(float value, float max) {
        return clamp(value, 0f, max);
    }

    public static int compareLongs(long a, long b) {
        return Long.compare(a, b);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** The colour with its alpha replaced, 0 (transparent) to 255 (opaque). */
    public static int withAlpha(int color, int alpha) {
        return ColorAlpha.withAlpha(color, alpha);
    }

    /** Mixes two colours channel by channel: ratio 0 gives from, 1 gives to. */
    public static int blendColors(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        return Color.argb(Math.round(Color.alpha(from) * inverse + Color.alpha(to) * ratio),
                Math.round(Color.red(from) * inverse + Color.red(to) * ratio),
                Math.round(Color.green(from) * inverse + Color.green(to) * ratio),
                Math.round(Color.blue(from) * inverse + Color.blue(to) * ratio));
    }

    /** Paints the overlay colour, with its alpha, over the opaque base colour. */
    public static int blendColors(int base, int overlay) {
        return blendColors(base | 0xFF000000, overlay | 0xFF000000, Color.alpha(overlay) / 255f);
    }

    public static int overlayColor(int base, int overlay) {
        return blendColors(base, overlay);
    }

    /** Gives the image the current theme's image alpha (ThemeUtils.getAlpha()). */
    public static void applyThemedStyle(ImageView image) {
        image.setAlpha(ThemeUtils.getAlpha());
    }

    // Locales and bundles

    public static String getCountryCode(Locale locale) {
        return locale.getCountry();
    }

    public static String getLanguage(Locale locale) {
        return locale.getLanguage();
    }

    public static String toLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }

    /** The "lang" value of news requests, language_country as FeedLoader sends it, e.g. "pt_BR". */
    public static String formatLocale(Locale locale) {
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    /**
     * The "ac" value of news requests, made anew for each request: the time in seconds. The key the
     * news server signs its codes with cannot be had, so none is applied.
     */
    public static String getAuthCode() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    /**
     * Resumes every download waiting to go on (wifi-only ones only on wifi), then lets the manager
     * switch its service and job.
     */
    public static void startDownloads() {
        DownloadListManager manager = AppServices.getDownloadManager();
        boolean wifi = AppServices.getNetworkManager().getSnapshot().hasWifi();
        for (DownloadItem download : new ArrayList<>(manager.downloads)) {
            if (download.isResumable() && (wifi || !download.wifiOnly)) {
                download.resume();
            }
        }
        manager.updateServiceState();
    }

    /**
     * The file:// URI of a document on the device's storage (isTree: of a picked folder), or null
     * when it has none. "primary:Download/a" lies on the primary storage, "1234-5678:a" on the
     * volume /storage/1234-5678.
     */
    public static Uri resolveUri(Context context, Uri uri, boolean isTree) {
        if ("file".equals(uri.getScheme())) {
            return uri;
        }
        if (!"com.android.externalstorage.documents".equals(uri.getAuthority())) {
            return null;
        }
        String id;
        try {
            id = isTree ? DocumentsContract.getTreeDocumentId(uri) : DocumentsContract.getDocumentId(uri);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = id.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String volume = id.substring(0, colon);
        File root = "primary".equalsIgnoreCase(volume) ? Environment.getExternalStorageDirectory() : new File("/storage", volume);
        return Uri.fromFile(new File(root, id.substring(colon + 1)));
    }

    /** The URL that a typed text most likely means, e.g. "example.com" gives http://example.com/. */
    public static GURL fixupUrl(String url) {
        return new GURL(URLUtil.guessUrl(url));
    }

    /** An address given loosely (the favorites bar's ad icons) as a full URL, by fixupUrl's rule; null or empty stays as it is. */
    public static String resolvePath(String url) {
        return url == null || url.isEmpty() ? url : URLUtil.guessUrl(url);
    }

    /** Gives a view made in code the background and padding of a style. */
    public static void applyStyle(View view, int styleRes) {
        TypedArray a = view.getContext().obtainStyledAttributes(styleRes,
                new int[] {android.R.attr.background, android.R.attr.padding});
        try {
            if (a.hasValue(0)) {
                view.setBackground(a.getDrawable(0));
            }
            if (a.hasValue(1)) {
                int padding = a.getDimensionPixelSize(1, 0);
                view.setPadding(padding, padding, padding, padding);
            }
        } finally {
            a.recycle();
        }
    }

    /** The items of first, then those of second that first lacks, each once and in order. */
    public static <T> List<T> mergeLists(List<T> first, List<T> second) {
        Set<T> merged = new LinkedHashSet<>(first);
        merged.addAll(second);
        return new ArrayList<>(merged);
    }

    /** The host of a stored URL such as "https://news.example/a", or null without one. */
    public static String normalizeHost(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }

    /** Whether the browser uses the given compression mode now (the "compression_mode" setting). */
    public static boolean isModeEnabled(CompressionMode mode) {
        return AppSettingsHolder.getSettingsManager().getCompressionMode().name().equals(mode.name());
    }

    /** The device type the layout uses (a DeviceType constant): the usage report's OS type. */
    public static int getOsType() {
        return AppSettingsHolder.getSettingsManager().getDeviceType();
    }

    /** The "config_active" flag (the usage report's application field 11). */
    public static boolean isConfigActive() {
        return AppSettingsHolder.getSettingsManager().getBoolean("config_active");
    }

    /** Whether this build's install (updated false) or update (true) time can be read. */
    public static boolean hasBuildInfo(boolean updated) {
        return DeviceEnv.getOwnPackageInfo(AppServices.getAppContext()) != null;
    }

    /** This build's install (updated false) or last update (true) time; null when unknown. */
    public static BuildInfo getBuildInfo(boolean updated) {
        android.content.pm.PackageInfo info = DeviceEnv.getOwnPackageInfo(AppServices.getAppContext());
        return info == null ? null : new BuildInfo(updated ? info.lastUpdateTime : info.firstInstallTime);
    }

    /**
     * Where downloads go, for the usage report: "custom" for a folder the user picked in
     * "downloads_location" other than the default one, else "system".
     */
    public static String getStorageMode() {
        String picked = AppServices.getSharedPreferences(PrefsKey.SETTINGS).getString("downloads_location", null);
        return !TextUtils.isEmpty(picked) && !picked.equals(com.opera.android.settings.SettingsManager.getDefaultDownloadPath()) ? "custom" : "system";
    }

    /** True for an HTML MIME type (text/html or application/xhtml+xml), in any case. */
    public static boolean isHtmlType(String mimeType) {
        return "text/html".equalsIgnoreCase(mimeType) || "application/xhtml+xml".equalsIgnoreCase(mimeType);
    }

    /** URL percent-encoding. */
    public static String encode(String s) {
        return s == null ? null : Uri.encode(s);
    }

    public static Bundle copyBundle(Bundle bundle) {
        return bundle == null ? null : new Bundle(bundle);
    }

    public static int ViewTypeIds() {
        return nextId();
    }

    // Reflection into platform internals. A missing class or member gives null or false.

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Object getField(Object target, String name) {
        try {
            return findField(target.getClass(), name).get(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public static Object getStaticField(Class<?> type, String name) {
        try {
            return findField(type, name).get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public static boolean setField(Object target, String name, Object value) {
        try {
            findField(target.getClass(), name).set(target, value);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            Method method = target.getClass().getMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public static Object invokeStatic(String className, String name, Class<?>[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** Creates an instance of the named class through the constructor with the given types. */
    public static Object invokeStatic(String className, Class<?>[] types, Object... args) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public static int resolveColor(int base, int overlay) {
        return blendColors(base, overlay);
    }

    public static boolean isValidIndex(int index, List<?> list) {
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean isTablet() {
        return DimensionUtils.isTablet();
    }

    public static void setLayerType(View view, int layerType) {
        view.setLayerType(layerType, null);
    }

    /** A quadratic Bezier easing curve with the one control point (x, y). */
    public static Interpolator createInterpolator(float x, float y) {
        return new PathInterpolator(x, y);
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The text's direction from its first strong character: 0 left-to-right, 1 right-to-left, 2 none. */
    public static int detectDirection(String text) {
        for (int i = 0; i < text.length(); i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    return 0;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    return 1;
                default:
                    break;
            }
        }
        return 2;
    }

    public static boolean isLowRamDevice(ActivityManager activityManager) {
        return activityManager.isLowRamDevice();
    }

    /**
     * Stores the strings, in their order, under the key (as a JSON array).
     */
    public static android.content.SharedPreferences.Editor putStrings(
            android.content.SharedPreferences.Editor editor, String key, java.util.Collection<String> values) {
        return editor.putString(key, new org.json.JSONArray(values).toString());
    }

    /**
     * The strings putStrings stored under the key, or null when none are stored.
     */
    public static List<String> readStringList(android.content.SharedPreferences preferences, String key) {
        String stored = preferences.getString(key, null);
        if (stored == null) {
            return null;
        }
        List<String> values = new java.util.ArrayList<>();
        try {
            org.json.JSONArray array = new org.json.JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                values.add(array.getString(i));
            }
        } catch (org.json.JSONException e) {
            return null;
        }
        return values;
    }

    /**
     * The text without the tags of the given tag spans, each span set on the text that its tags
     * enclosed. A tag without its closing tag stays as it is.
     */
    public static android.text.SpannableString applyTagSpans(String text, TagSpan[] tagSpans) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder(text);
        for (TagSpan tagSpan : tagSpans) {
            int start = builder.toString().indexOf(tagSpan.openTag);
            while (start >= 0) {
                int end = builder.toString().indexOf(tagSpan.closeTag, start + tagSpan.openTag.length());
                if (end < 0) {
                    break;
                }
                builder.delete(end, end + tagSpan.closeTag.length());
                builder.delete(start, start + tagSpan.openTag.length());
                end -= tagSpan.openTag.length();
                builder.setSpan(tagSpan.span, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = builder.toString().indexOf(tagSpan.openTag, end);
            }
        }
        return new android.text.SpannableString(builder);
    }

    /**
     * The text with what its <bold> tags enclose in bold; a tag without its partner throws
     * IllegalArgumentException.
     */
    public static CharSequence parseBold(String text) {
        int open = text.indexOf("<bold>");
        int close = text.indexOf("</bold>");
        if ((open < 0) != (close < 0) || close < open) {
            throw new IllegalArgumentException("Unbalanced bold tags: " + text);
        }
        return applyTagSpans(text, new TagSpan[] {new TagSpan("<bold>", "</bold>",
                new android.text.style.StyleSpan(android.graphics.Typeface.BOLD))});
    }

    /** The major number of a version such as "33.0.1"; 0 when it is missing or not a number. */
    public static int parseVersion(String version) {
        if (version == null) {
            return 0;
        }
        int dot = version.indexOf('.');
        return parseIntOrDefault(dot < 0 ? version : version.substring(0, dot), 0);
    }

    /** Copies each spec's keys, each with its spec's copier, in one edit. */
    public static void copyPreferences(android.content.SharedPreferences from, android.content.SharedPreferences to, java.util.List<PrefSpec> specs) {
        android.content.SharedPreferences.Editor editor = to.edit();
        for (PrefSpec spec : specs) {
            for (String key : spec.keys) {
                spec.copier.copy(from, editor, key);
            }
        }
        editor.apply();
    }

    /** Stops a view's running property animation where it is (a null view is skipped). */
    public static void clearAnimation(View view) {
        if (view != null) {
            view.animate().cancel();
        }
    }

    /** Stops the slides of a scene's views and puts the views back in place. */
    public static void hideAll(View... views) {
        for (View view : views) {
            clearAnimation(view);
            view.setTranslationX(0);
        }
    }

    /** Where a fragment registers its back handler: its host, the main activity. */
    public static BackHandlerRegistry getBackHandlerRegistry(Context context) {
        return (BackHandlerRegistry) context;
    }

    /** The logged-in Facebook user (the id in its c_user cookie), 0 when none; found anew each run. */
    private static volatile long facebookUserId;

    public static long getUserId() {
        return facebookUserId;
    }

    public static void setUserId(long userId) {
        facebookUserId = userId;
    }

    /** The id in a c_user cookie value; 0 when missing or not a number. */
    public static long parseUserId(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The value of the named cookie in a Cookie header string, or null. */
    public static String getCookieValue(String cookies, String name) {
        for (String part : cookies.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
        }
        return null;
    }

    /** Whether the user lets this app post notifications at all (the system setting). */
    public static boolean canShowNotifications() {
        return android.support.v4.app.NotificationManagerCompat.from(AppServices.getAppContext()).areNotificationsEnabled();
    }

    /** Facebook notifications are on unless the user turned them off (FacebookPushManager.setEnabled). */
    public static boolean areNotificationsEnabled() {
        return AppServices.getPreferences(PreferenceCategory.FACEBOOK_NOTIFICATIONS).getBoolean("enabled", true);
    }

    /** The charset a response's Content-Type header names ("text/plain; charset=UTF-8"), or null. */
    public static String getCharset(HttpHeaders response) {
        String type = response.getHeader("Content-Type");
        int at = type == null ? -1 : type.toLowerCase(Locale.US).indexOf("charset=");
        return at < 0 ? null : type.substring(at + 8).split(";")[0].replace("\"", "").trim();
    }

    /** Whether a notification may vibrate: the "vibration_enabled" setting, on unless turned off. */
    public static boolean isVibrationEnabled() {
        return AppServices.getSharedPreferences(PrefsKey.SETTINGS).getBoolean("vibration_enabled", true);
    }

    /** SHA-256 of the string's UTF-8 bytes in lower-case hex; null stays null. */
    public static String hash(String s) {
        return s == null ? null : hashToHex(s.getBytes(StandardCharsets.UTF_8), "SHA-256", false);
    }

    /** The colour a pressed control shows: the theme's highlight drawn over the normal colour. */
    public static int pressedColor(Context context, int normal) {
        TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.colorControlHighlight });
        int highlight = a.getColor(0, 0x33000000);
        a.recycle();
        return android.support.v4.graphics.ColorUtils.compositeColors(highlight, normal);
    }

    /**
     * Loads the image at url, decoded at width x height with the ImageQueue quality flags, into the
     * view; nothing changes when it cannot be loaded.
     */
    public static LoadTicket loadImage(final ImageView view, String url, int width, int height, int flags) {
        return ImageQueue.load(view.getContext(), url, width, height, flags, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap, boolean fromCache) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    /** Tints the view's background drawable with the colour. */
    public static void tintBackground(View view, int color) {
        view.setBackgroundTintList(android.content.res.ColorStateList.valueOf(color));
    }

    /** A ripple in the colour over the overlay drawable (RippleDrawables' API 21+ path). */
    public static android.graphics.drawable.Drawable createRipple(Context context, android.graphics.drawable.Drawable overlay, int fillColor) {
        return new android.graphics.drawable.RippleDrawable(android.content.res.ColorStateList.valueOf(fillColor), overlay, null);
    }

    public static void setTint(android.graphics.drawable.Drawable drawable, int color) {
        drawable.setTint(color);
    }

    /** Asserts the caller is on the main thread. */
    public static void checkThread() {
        MainThread.prepare();
    }

    /** The heap size, in megabytes, the system gives this app. */
    public static int getMemoryClass(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    /** The nearest ancestor of the view that resolves a layout direction (DirectionOwner), or null. */
    public static DirectionOwner findParentDirectionOwner(View view) {
        for (android.view.ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof DirectionOwner) {
                return (DirectionOwner) parent;
            }
        }
        return null;
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isEnterKey(android.view.KeyEvent event) {
        return event != null && (event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == android.view.KeyEvent.KEYCODE_NUMPAD_ENTER);
    }

    /** A raw resource's text, read as UTF-8. */
    public static String readRawResource(Context context, int id) {
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The drawable resource as a bitmap: a bitmap drawable's own, others drawn at their size. */
    public static android.graphics.Bitmap loadBitmap(Context context, int id) {
        android.graphics.drawable.Drawable d = context.getDrawable(id);
        if (d instanceof android.graphics.drawable.BitmapDrawable) {
            return ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
        }
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    public static android.support.v4.graphics.drawable.RoundedBitmapDrawable createRoundedDrawable(android.content.res.Resources res, android.graphics.Bitmap bitmap) {
        return android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(res, bitmap);
    }

    /** Opens the URI in another app (a browser); false when no app outside this one handles it. */
    public static boolean openExternally(Context context, Uri uri) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
        for (android.content.pm.ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (!info.activityInfo.packageName.equals(context.getPackageName())) {
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the package's page in the app store with the install referrer, or on the store's web
     * site when no store app is there.
     */
    public static void openStore(Context context, String packageName, String referrer) {
        String query = "details?id=" + Uri.encode(packageName) + (referrer == null ? "" : "&referrer=" + Uri.encode(referrer));
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (android.content.ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + query)));
        }
    }

    /**
     * Opens the sync screen for the named caller: the account screen when signed in, else the
     * sign-in screen (closeAll: leaving it also closes the screens below it).
     */
    public static void showSyncScreen(String fragmentName, boolean closeAll) {
        EventBus.post(FragmentTransitionOptions.builder(SyncManager.isLoggedIn()
                ? ProviderFragment.newInstance(fragmentName)
                : SyncLoginFragment.newInstance(fragmentName, closeAll)).build());
    }

    /** Whether sync is offered here: its native part is up (the flags SyncManager waits on). */
    public static boolean isSyncAllowed() {
        return MainThreadScheduler.hasFlags(1025);
    }

    /** Ads are blocked only on compressed pages (AdblockButton's rule): not with compression off. */
    public static boolean supportsAdBlocking(CompressionMode2 mode) {
        return mode != CompressionMode2.NO_COMPRESSION;
    }

    /** Whether the tab's page can be saved for offline reading (the main menu's save button). */
    public static boolean canSaveTab(Tab tab, boolean overwrite) {
        return tab != null && tab.canSaveState();
    }

    /** Saves the tab's page to the saved pages (WebArchiver records it when written). */
    public static void saveTab(Context context, Tab tab, boolean overwrite, View container) {
        ((WebTab) tab).tabHolder.content.saveWebArchive(null, tab.getUrl());
    }

    /** text with placeholder shown as icon (an ImageSpan of the given alignment, set with flags). */
    public static android.text.Spannable spanIcon(String text, String placeholder, android.graphics.drawable.Drawable icon, int alignment, int flags) {
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        int start = text.indexOf(placeholder);
        if (start >= 0) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            spannable.setSpan(new android.text.style.ImageSpan(icon, alignment), start, start + placeholder.length(), flags);
        }
        return spannable;
    }

    /** A context menu's title for a page: its title, or its url when it has none. */
    public static String buildLabel(String title, String url) {
        return TextUtils.isEmpty(title) ? url : title;
    }

    /** Crash reports (not info reports) waiting in the crash dump directory, as loadCrashInfo last counted. */
    public static int crashCount;

    public static void loadCrashInfo() {
        int count = 0;
        try {
            java.io.File[] files = new CrashDumpDirectory().getDumpDirectory().listFiles();
            if (files != null) {
                for (java.io.File file : files) {
                    if (!CrashDumpDirectory.isInfoDump(file.getName())) {
                        count++;
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            // No writable cache directory: no dumps either.
        }
        crashCount = count;
    }

    public static void updateCrashCount() {
        loadCrashInfo();
    }

    /** Puts the text on the clipboard. */
    public static void copyText(String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                AppServices.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(text, text));
    }

    /** Comments are served by the news feed backend: they are on while it is the news source. */
    public static boolean areCommentsEnabled() {
        return isNewsBarAvailable();
    }

    /** Whether a network connection is up now. */
    public static boolean isOnline() {
        return !AppServices.getConnectivityMonitor().isOffline();
    }
    /** The news bar shows the news feed's articles: it is available while that feed is the active source. */
    public static boolean isNewsBarAvailable() {
        return AppSettingsHolder.getFeatureManager().getSource() == NewsSource.NewsFeed;
    }

    /**
     * Whether hints may show: the answer of the allowed-hints task that the application starts
     * (false until it is submitted, or when it failed).
     */
    public static boolean isHintsSupported() {
        try {
            return allowedHintsFuture != null && allowedHintsFuture.get();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether an older version's data waits for the user's answer before it is migrated
     * (UpgradeFragment asks). No older client's data is kept here, so nothing waits and the
     * migration counts as done: startup flag 8, which setup waits for, is set.
     */
    public static boolean hasPendingMigration(Context context) {
        MainThreadScheduler.setFlags(8);
        return false;
    }

    /** Stores the user's answer in DATA_MIGRATION and marks the migration done (startup flag 8). */
    public static void setMigrationAccepted(boolean accepted) {
        AppServices.getSharedPreferences(PrefsKey.DATA_MIGRATION).edit().putBoolean("user.accept", accepted).apply();
        MainThreadScheduler.setFlags(8);
    }

    // The engagement card shown on the start page (CardService)

    private static File cardFile() {
        return new File(AppServices.getAppContext().getFilesDir(), "engagement_card.dat");
    }

    /**
     * The stored card: at position 1 while it is valid; an expired one is deleted and comes at
     * position 2; with none stored, no card at position 0.
     */
    public static CardWithPosition loadCardWithPosition() {
        TimedCard card;
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.FileInputStream(cardFile()))) {
            card = (TimedCard) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return new CardWithPosition();
        }
        if (card.isValid()) {
            return new CardWithPosition(card, 1);
        }
        clearCards();
        return new CardWithPosition(card, 2);
    }

    public static void clearCards() {
        cardFile().delete();
    }

    /**
     * The card that an engagement-card push carries (its extras; "category" general or update
     * picks the kind), stored as the start page's card; null when the extras make no card.
     */
    public static TimedCard readCard(Bundle extras) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        for (String key : extras.keySet()) {
            map.put(key, extras.get(key));
        }
        CardCategory category = CardCategory.fromName(extras.getString("category"));
        TimedCard card = category == CardCategory.General ? GeneralCard.fromMap(map)
                : category == CardCategory.Update ? UpdateCard.fromMap(map) : null;
        if (card != null) {
            try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(cardFile()))) {
                out.writeObject(card);
            } catch (IOException e) {
                return null;
            }
        }
        return card;
    }

    /** The map saved in the app's file of that name, or null when there is none or it is unreadable. */
    public static java.util.Map<?, ?> readMap(String fileName) {
        File file = new File(AppServices.getAppContext().getFilesDir(), fileName);
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.FileInputStream(file))) {
            return (java.util.Map<?, ?>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    // Crash reports (CrashReporter, CrashDumpTask)

    /** The device info that CrashReporter collected for the crash being dumped, or null. */
    private static Map<String, String> crashInfo;

    /** The custom ROM's version (system property ro.modversion), or null. */
    public static String getModVersion() {
        return (String) invokeStatic("android.os.SystemProperties", "get", new Class[]{String.class}, new Object[]{"ro.modversion"});
    }

    public static String getApkPath() {
        return AppServices.getAppContext().getApplicationInfo().sourceDir;
    }

    /** The output of a shell command, or the error that stopped it. */
    public static String runCommand(String command) {
        try {
            java.lang.Process process = Runtime.getRuntime().exec(command);
            try (InputStream in = process.getInputStream()) {
                return readToString(in, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return e.toString();
        }
    }

    /** Whether the app came preinstalled as a system app. */
    public static boolean isOemBuild() {
        return (AppServices.getAppContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** Bytes free where uri (a file: folder) lies, read from its nearest existing folder; -1 when unknown. */
    public static long getFreeSpace(Context context, android.net.Uri uri) {
        File dir = uri.getScheme() == null || "file".equals(uri.getScheme()) ? new File(uri.getPath()) : null;
        while (dir != null && !dir.isDirectory()) {
            dir = dir.getParentFile();
        }
        return dir == null ? -1 : dir.getUsableSpace();
    }

    /** A name fit for a file: without the characters file systems refuse; null when none is left. */
    public static String toFileName(String name) {
        String safe = name == null ? null : DownloadUtils.sanitizeFileName(name).trim();
        return safe == null || safe.isEmpty() ? null : safe;
    }

    public static long getLibDirFreeSpace() {
        return new File(DeviceEnv.getNativeLibraryDir(AppServices.getAppContext())).getFreeSpace();
    }

    public static String getDefaultBranding(Context context) {
        return BrandingInfo.getBranding();
    }

    /** The preinstall channel the app was distributed through, or null. */
    public static String getDistributionSourceCode(Context context) {
        return BrandingInfo.getChannelId();
    }

    /** The package of the store that installed the app, or null. */
    public static String getDistributionSourceName(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    /** Kept beside the crash handler's running flag: false once a crash ended the session. */
    public static void setSessionActive(boolean active) {
        AppServices.getSharedPreferences(PrefsKey.CRASH_HANDLER).edit().putBoolean("state.session", active).commit();
    }

    /** Dumps an uncaught exception with the device info collected for it (info may be null). */
    public static void dumpCrash(Throwable exception, boolean nativeReporter, Map<String, String> info) throws IOException {
        crashInfo = info;
        try {
            dump(new CrashDumpTask(exception, nativeReporter, false));
        } finally {
            crashInfo = null;
        }
    }

    /** Dumps a handled exception as an info report. */
    public static void dumpException(Throwable exception, boolean nativeReporter) throws IOException {
        dump(new CrashDumpTask(exception, nativeReporter, true));
    }

    private static void dump(CrashDumpTask task) throws IOException {
        try {
            task.call();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static String getExceptionInfo(Throwable exception, boolean isInfoReport) {
        return android.util.Log.getStackTraceString(exception);
    }

    /** Writes a dump file: the collected info, then the annotations, one "key=value" line each. */
    public static boolean writeDump(File file, Map<String, String> annotations) {
        java.util.Properties dump = new java.util.Properties();
        if (crashInfo != null) {
            for (Map.Entry<String, String> e : crashInfo.entrySet()) {
                if (e.getValue() != null) {
                    dump.setProperty(e.getKey(), e.getValue());
                }
            }
        }
        dump.putAll(annotations);
        try (OutputStream out = new java.io.FileOutputStream(file)) {
            dump.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
    /** Opens a content hub location in the main activity, as the hub's own intents do. */
    public static android.app.PendingIntent createRequestPendingIntent(ContentLocator request, Context context, int requestCode) {
        return android.app.PendingIntent.getActivity(context, requestCode, ContentHub.get(context).buildIntent(context, request),
                android.app.PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Gives each text view the same text colour. */
    public static void tintTextViews(int color, android.widget.TextView... views) {
        for (android.widget.TextView view : views) {
            view.setTextColor(color);
        }
    }

    /** Hands a checkable container's new state on to the checkable views inside it. */
    public static void updateCheckedState(android.view.View view, boolean checked) {
        if (!(view instanceof android.view.ViewGroup)) {
            return;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof android.widget.Checkable) {
                ((android.widget.Checkable) child).setChecked(checked);
            } else if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else {
                updateCheckedState(child, checked);
            }
        }
    }

    /** A hub switch in the theme's colours: accent when on, hint colour when off. */
    public static void styleSwitch(android.support.v7.widget.SwitchCompat view, Context context) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        view.setThumbTintList(new android.content.res.ColorStateList(states,
                new int[] {ThemeUtils.getAccentColor(), ThemeUtils.getHintColor()}));
    }

    /** A running service keeps the content hub active (in the background state) until it ends. */
    public static void onServiceCreated(Context context, Object service) {
        KeepAliveManager manager = ContentHub.get(context);
        manager.stoppedCounts.put(service, 1);
        manager.cancelPending();
        if (manager.state == KeepAliveStates.INACTIVE) {
            manager.setState(KeepAliveStates.BACKGROUND);
        }
    }

    public static void onServiceDestroyed(Context context, Object service) {
        KeepAliveManager manager = ContentHub.get(context);
        manager.stoppedCounts.remove(service);
        if (manager.visibleCounts.isEmpty() && manager.stoppedCounts.isEmpty()) {
            manager.scheduleState(KeepAliveStates.INACTIVE);
        }
    }

    /** Posts a hub event (actions, shown screens) on the app's event bus. */
    public static void postEvent(Context context, Object event) {
        EventBus.post(event);
    }

    /** The cricket hub's models and their sync. */
    public static HubStore getStore(Context context) {
        return HubStore.get(context);
    }
    /** A match's row of the cricket database (match table), in the order matchRow reads it back. */
    public static android.content.ContentValues matchValues(MatchInfo match) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("id", match.id);
        values.put("status", match.status.name());
        values.put("title", match.homeTeam);
        values.put("season_name", match.awayTeam);
        values.put("season_key", match.venue);
        values.put("ref", match.series);
        values.put("team1_id", match.teamA.id);
        values.put("team2_id", match.teamB.id);
        values.put("start_time", match.startTime);
        values.put("venue", match.resultText);
        values.put("winner_team", match.weather == null ? null : match.weather.id);
        values.put("overall_status_desc", match.date);
        values.put("summary", match.time);
        values.put("alarm", match.isActive());
        values.put("expiration_at", match.request.expiresAt());
        values.put("may_has_videos", match.liveFlag);
        return values;
    }

    /** A squad's team_match row: SquadData keeps the team key first and the match key second. */
    public static android.content.ContentValues lineupValues(SquadData squad) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("team_id", squad.matchId);
        values.put("match_id", squad.teamId);
        values.put("innings1_score", squad.captain);
        values.put("innings2_score", squad.coach);
        values.put("superovers_score", squad.keeper);
        values.put("expiration_at", squad.request.expiresAt());
        return values;
    }

    /** A column of the match_overview view, or null. */
    static String overviewColumn(android.database.Cursor cursor, String alias, String column) {
        int index = MatchOverviewView.lookupIndex(alias, column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    static long overviewLong(android.database.Cursor cursor, String alias, String column) {
        String value = overviewColumn(cursor, alias, column);
        return value == null ? 0 : Long.parseLong(value);
    }

    /** The match of a match_overview row; null when it has no id or an unknown status. */
    static MatchRow matchRow(android.database.Cursor cursor) {
        String id = overviewColumn(cursor, "match", "id");
        String status = overviewColumn(cursor, "match", "status");
        if (id == null || status == null) {
            return null;
        }
        String start = overviewColumn(cursor, "match", "start_time");
        String videos = overviewColumn(cursor, "match", "may_has_videos");
        String alarm = overviewColumn(cursor, "match", "alarm");
        MatchStatus matchStatus;
        try {
            matchStatus = MatchStatus.valueOf(status);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return new MatchRow(id, matchStatus, overviewColumn(cursor, "match", "title"),
                overviewColumn(cursor, "match", "season_name"), overviewColumn(cursor, "match", "season_key"),
                overviewColumn(cursor, "match", "ref"), start == null ? null : Long.valueOf(start),
                overviewColumn(cursor, "match", "venue"), overviewColumn(cursor, "match", "overall_status_desc"),
                overviewColumn(cursor, "match", "summary"), overviewLong(cursor, "match", "expiration_at"),
                videos == null ? null : "1".equals(videos), alarm == null ? null : "1".equals(alarm));
    }

    /** The team joined under alias (team1, team2, winner); null when none is. */
    static TeamRef teamRef(android.database.Cursor cursor, String alias) {
        String id = overviewColumn(cursor, alias, "id");
        return id == null ? null : new TeamRef(id, overviewColumn(cursor, alias, "name"),
                overviewColumn(cursor, alias, "short_name"), overviewLong(cursor, alias, "expiration_at"));
    }

    /** The squad joined under alias (team1_match, team2_match), keyed as SquadData is; null when none is. */
    static TeamMatch teamMatch(android.database.Cursor cursor, String alias, String matchId, String teamId) {
        if (overviewColumn(cursor, alias, "expiration_at") == null) {
            return null;
        }
        return new TeamMatch(teamId, matchId, overviewColumn(cursor, alias, "innings1_score"),
                overviewColumn(cursor, alias, "innings2_score"), overviewColumn(cursor, alias, "superovers_score"),
                overviewLong(cursor, alias, "expiration_at"));
    }

    /**
     * The layout to inflate for layoutId. Phone and tablet variants are resource qualifiers here,
     * which Android resolves itself, so the id stands.
     */
    public static int resolveLayout(int layoutId) {
        return layoutId;
    }

    /**
     * Opens url from a list screen (history, saved pages, synced items): in a new tab when newTab,
     * in front when foreground, in the given browser mode.
     */
    public static void openUrl(android.content.Context context, String url, boolean foreground, boolean newTab,
            NavigationSource source, BrowserModeChoice mode) {
        NavigationRequestBuilder builder = NavigationRequest.forUrl(url).setForeground(foreground);
        builder.newTab = newTab;
        builder.source = source;
        builder.browserMode = mode;
        EventBus.post(builder.build());
    }

    /**
     * Whether a file fits a chooser's accept types ("image/*", "application/pdf", ".txt"); no
     * types, or an empty one, accept everything.
     */
    public static boolean matchesAcceptTypes(String mimeType, String name, String[] types) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (String type : types) {
            type = type.trim().toLowerCase(java.util.Locale.US);
            if (type.isEmpty() || type.equals("*/*")) {
                return true;
            } else if (type.startsWith(".")) {
                if (name != null && name.toLowerCase(java.util.Locale.US).endsWith(type)) {
                    return true;
                }
            } else if (mimeType != null && (type.endsWith("/*")
                    ? mimeType.startsWith(type.substring(0, type.length() - 1)) : mimeType.equals(type))) {
                return true;
            }
        }
        return false;
    }

    /** Shows a bookmark row: its title, its URL (folders have none) and its icon; the row being
     * dragged (dragged) stays hidden in the list. */
    static void bindView(BookmarkItem item, android.widget.FrameLayout view, BookmarksFragment fragment,
            BookmarkItem dragged, int mode) {
        view.setTag(item);
        ((android.widget.TextView) view.findViewById(R.id.bookmark_title)).setText(item.getTitle(view.getResources()));
        android.widget.TextView url = (android.widget.TextView) view.findViewById(R.id.bookmark_url);
        boolean link = item.bookmark instanceof BookmarkLink;
        url.setText(link ? item.bookmark.getUrl() : null);
        url.setVisibility(link ? View.VISIBLE : View.GONE);
        ((ImageView) view.findViewById(R.id.bookmark_icon)).setImageResource(
                link ? R.drawable.bookmark_page_icon : R.drawable.bookmark_folder_icon);
        view.setVisibility(item.equals(dragged) ? View.INVISIBLE : View.VISIBLE);
        updateView(item, view);
    }

    /** Marks a bookmark row view (when on screen) as selected or not. */
    static void updateView(BookmarkItem item, View view) {
        if (view != null) {
            view.setActivated(item.selected);
        }
    }

    /** A filesystem folder path in its plain form (no doubled or trailing '/'); URIs stay. */
    static String normalizeFolder(String folder) {
        return folder != null && folder.startsWith("/") ? new File(folder).getPath() : folder;
    }

    /** The bookmark row a row view shows. */
    static BookmarkItem getItem(View view) {
        return (BookmarkItem) view.getTag();
    }

    /** Splits a header such as Cache-Control into its comma-separated name[=value] elements (names lowercased, quotes dropped). */
    static HeaderElement[] parseHeaderElements(String header) {
        List<HeaderElement> elements = new ArrayList<>();
        for (String part : header.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
            int eq = part.indexOf('=');
            String name = (eq < 0 ? part : part.substring(0, eq)).trim().toLowerCase(Locale.US);
            if (name.isEmpty()) continue;
            String value = eq < 0 ? null : part.substring(eq + 1).trim().replaceAll("^\"|\"$", "");
            elements.add(new HeaderElement(name, value));
        }
        return elements.toArray(new HeaderElement[0]);
    }

    /**
     * The first handler of an incoming intent (IntentRouter): a tap on the favorites bar
     * notification (FavoriteBarItem.createIntent) runs that item. Null for any other intent, or
     * when the item's data is incomplete.
     */
    public static Action handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (!"com.opera.android.action.ACTIVATE_FAVORITE".equals(intent.getAction()) || extras == null) {
            return null;
        }
        IntentOrigin origin = IntentUtils.getOrigin(intent);
        int type = extras.getInt("fav_bar_type", -1);
        String url = extras.getString("fav_bar_url", "");
        final FavoriteBarItem item;
        if (type == FavoriteBarType.SHOW_FAVORITE.code) {
            long id = extras.getLong("fav_bar_id", -1L);
            item = id == -1L && TextUtils.isEmpty(url) ? null : new FavoriteBarBookmarkItem(id, url, origin);
        } else if (type == FavoriteBarType.SHOW_ADS.code) {
            int adType = extras.getInt("fav_bar_ad_type", -1);
            item = adType == -1 || TextUtils.isEmpty(url) ? null : new FavoriteBarAdItem(GbOpenType.fromCode(adType), url, origin);
        } else if (type == FavoriteBarType.SHOW_UI.code) {
            item = new FavoriteBarUiItem(origin);
        } else {
            item = null;
        }
        return item == null ? null : new Action() {
            @Override
            public final void run() {
                item.perform();
            }
        };
    }

    /** For the usage stats: 1 when the device has a WebView provider to show pages with, else 0. */
    public static int getWebviewCapability() {
        return WebView.getCurrentWebViewPackage() != null ? 1 : 0;
    }

    /** Throws IllegalArgumentException with the message when the condition is false. */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** True when the colour is dark (luminance under one half), so light text reads on it. */
    public static boolean isDark(int color) {
        return android.support.v4.graphics.ColorUtils.calculateLuminance(color) < 0.5;
    }

    /** The parts of s between the separators, empty parts included. */
    public static List<String> split(String s, char separator) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = s.indexOf(separator); i >= 0; i = s.indexOf(separator, start)) {
            parts.add(s.substring(start, i));
            start = i + 1;
        }
        parts.add(s.substring(start));
        return parts;
    }
}
