package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebViewDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * File names, paths and whole-file reads and writes. Reads give null and writes false on an I/O
 * error.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The system's storage settings screen, started as a new task; null when no activity on the
     * device shows it.
     */
    public static Intent getStorageSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        if (AppServices.getAppContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return null;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static File toFile(String path) {
        return new File(path);
    }

    public static String canonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    public static String canonicalPath(String path) {
        return canonicalPath(new File(path));
    }

    /** The primary shared storage, which users see as the internal storage. */
    public static File getInternalStorageDir(Context context) {
        return Environment.getExternalStorageDirectory();
    }

    /** The extension without the dot, lower-cased, or "" when the name has none. */
    public static String getExtension(String name) {
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        return dot > slash && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    public static String getExtension(File file) {
        return getExtension(file.getName());
    }

    /**
     * The MIME type of a file name by its extension, or the bare type of a Content-Type header
     * such as "text/html; charset=utf-8". Null when neither gives one.
     */
    public static String getMimeType(String value) {
        if (value == null) {
            return null;
        }
        String byExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(value));
        if (byExtension != null) {
            return byExtension;
        }
        String type = value.split(";", 2)[0].trim().toLowerCase(Locale.US);
        return type.matches("[a-z0-9.+-]+/[a-z0-9.+-]+") ? type : null;
    }

    public static String guessFileName(String contentDisposition, String url, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public static String getFileName(String contentDisposition, String url, String mimeType) {
        return guessFileName(contentDisposition, url, mimeType);
    }

    /** Characters that FAT and other file systems refuse in a name become '_'. */
    public static String sanitizeFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
    }

    /** The length of the name in UTF-8 bytes; file systems limit names to 255 of them. */
    public static int getEncodedLength(String name) {
        return name.getBytes(StandardCharsets.UTF_8).length;
    }

    public static int getFileNameLength(CharSequence name) {
        return getEncodedLength(name.toString());
    }

    /** The file itself when it does not exist yet, else the first free "name (n).ext". */
    public static File findAvailableFile(File dir, String name) {
        File file = new File(dir, name);
        String extension = getExtension(name);
        String base = extension.isEmpty() ? name : name.substring(0, name.length() - extension.length() - 1);
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, base + " (" + n + ")" + (extension.isEmpty() ? "" : "." + extension));
        }
        return file;
    }

    public static String formatSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    public static byte[] readBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtils.copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static String readString(File file, Charset charset) {
        byte[] bytes = readBytes(file);
        return bytes == null ? null : new String(bytes, charset);
    }

    public static String readText(File file, Charset charset) {
        return readString(file, charset);
    }

    public static String readRawResource(Context context, int id) {
        try (InputStream in = context.getResources().openRawResource(id)) {
            return IoUtils.readFully(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeBytes(byte[] bytes, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeString(String text, File file, Charset charset) {
        return writeBytes(text.getBytes(charset), file);
    }

    /**
     * The error a download stops with for an HTTP status that the download task does not handle
     * itself; null for the others (1xx and 2xx), whose body is downloaded.
     */
    public static DownloadException errorForStatus(int status) {
        DownloadError error;
        switch (status) {
            case 401:
                error = DownloadError.HTTP_AUTHENTICATE_FAILED;
                break;
            case 407:
                error = DownloadError.PROXY_AUTHENTICATE_FAILED;
                break;
            case 404:
            case 410:
                error = DownloadError.HTTP_GONE;
                break;
            case 416:
                error = DownloadError.RANGE_NOT_SATISFIABLE;
                break;
            default:
                if (status < 300) {
                    return null;
                }
                error = DownloadError.UNHANDLED_SERVER_STATUS;
        }
        return new DownloadException(error, "Got " + status);
    }

    /** The system's HTTP proxy host, or null without one. */
    public static String getProxyHost() {
        String host = System.getProperty("http.proxyHost");
        return host == null || host.isEmpty() ? null : host;
    }

    /** User name and password that the web view saved for the host, or null. */
    public static String[] getSavedCredentials(String host) {
        return WebViewDatabase.getInstance(AppServices.getAppContext()).getHttpAuthUsernamePassword(host, "");
    }

    /** True on a China Mobile WAP connection (APN "cmwap"), whose gateway pushes WML pages. */
    public static boolean isWapPushMode() {
        NetworkInfo info = AppServices.getConnectivityManager().getActiveNetworkInfo();
        return info != null && "cmwap".equalsIgnoreCase(info.getExtraInfo());
    }

    /** Whether downloads can be written to their folder (the usage report's file status). */
    public static FlagType getStatus() {
        File folder = new File(com.opera.android.settings.SettingsManager.getDownloadDirectory());
        return folder.isDirectory() && folder.canWrite() ? FlagType.ENABLED : FlagType.DISABLED;
    }

    /** True for a local file on the primary shared storage, which users see as internal. */
    public static boolean isInternal(OperaFile file) {
        return file instanceof LocalFile && canonicalPath(((LocalFile) file).file)
                .startsWith(canonicalPath(Environment.getExternalStorageDirectory()));
    }
}
