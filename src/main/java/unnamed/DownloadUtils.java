package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.webkit.URLUtil;

import com.opera.android.settings.SettingsManager;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * File naming and storage checks for downloads.
 */
public final class DownloadUtils {
    private DownloadUtils() {
    }

    /** A name from Content-Disposition, else from the URL, with an extension for the MIME type. */
    public static String guessFileName(String contentDisposition, String url, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    /** A new file in the download folder, named after the URL (OBML downloads). */
    public static OperaFile getFileName(String url) {
        return createFile(guessFileName(null, url, null));
    }

    /** A new file under name in the download folder. */
    public static OperaFile createFile(String name) {
        return getUniqueFile(OperaFile.fromPath(SettingsManager.getDownloadDirectory()), name);
    }

    /**
     * name in dir, or "base (n).ext" with the first n that is free. For example a taken "a.pdf"
     * gives "a (1).pdf".
     */
    public static OperaFile getUniqueFile(OperaFile dir, String name) {
        OperaFile file = OperaFile.resolve(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = OperaFile.resolve(dir, base + " (" + i + ")" + extension);
        }
        return file;
    }

    /** The file a download moves to when the server names it name; currentName is its own. */
    public static OperaFile resolveFile(OperaFile dir, String name, String currentName) {
        return name.equals(currentName) ? OperaFile.resolve(dir, name) : getUniqueFile(dir, name);
    }

    public static void ensureDirectory(OperaFile dir) throws DownloadException {
        if (dir != null && !dir.exists() && !(dir instanceof LocalFile && ((LocalFile) dir).file.mkdirs())) {
            throw new DownloadException(DownloadError.FILE_MISSING, "Cannot create " + dir.getName());
        }
    }

    public static void checkFreeSpace(String path, long length) throws DownloadException {
        if (new File(path).getUsableSpace() < length) {
            throw new DownloadException(DownloadError.NOT_ENOUGH_SPACE, length + " bytes needed");
        }
    }

    /** 404 and 410: the file is no longer there. */
    public static boolean isGoneStatus(int httpStatus) {
        return httpStatus == 404 || httpStatus == 410;
    }

    /** A failure that leaves nothing to resume: a retry starts over. */
    public static boolean isUnrecoverable(DownloadItem item) {
        return DownloadError.isFatal(item.getError());
    }

    /** "received / size", or only what was received while the size is unknown. */
    public static String formatProgress(Context context, DownloadItem item) {
        return formatProgress(context, item, item.receivedBytes);
    }

    /** The same with received shown as the count of bytes received. */
    public static String formatProgress(Context context, DownloadItem item, long receivedBytes) {
        String received = Formatter.formatShortFileSize(context, receivedBytes);
        return item.getSize() > 0 ? received + " / " + Formatter.formatShortFileSize(context, item.getSize()) : received;
    }

    /** Time left at the current speed as h:mm:ss, or "" while it cannot be told. */
    public static String formatTimeLeft(Context context, DownloadItem item) {
        long speed = item.getSpeed();
        return speed > 0 && item.getSize() > 0 ? DateUtils.formatElapsedTime(item.getRemainingBytes() / speed) : "";
    }

    public static int getSourceColor(Context context, AddressInfo source) {
        return ContextCompat.getColor(context, source == AddressInfo.VIDEO ? R.color.download_source_video
                : source == AddressInfo.AUDIO ? R.color.download_source_audio : R.color.download_source_other);
    }

    /** The reason a failed download shows in its snackbar. */
    public static String getErrorMessage(Context context, DownloadError error) {
        return context.getString(error == DownloadError.NOT_ENOUGH_SPACE ? R.string.download_error_space
                : error == DownloadError.FILE_MISSING ? R.string.download_error_file
                : error != null && error.retryable ? R.string.download_error_connection : R.string.download_error_other);
    }

    public static int getSourceIcon(AddressInfo source) {
        return source == AddressInfo.VIDEO ? R.drawable.download_source_video
                : source == AddressInfo.AUDIO ? R.drawable.download_source_audio : R.drawable.download_source_other;
    }

    /** name without the characters file systems refuse: / \ : * ? " < > | and control characters. */
    public static String sanitizeFileName(String name) {
        return name.replaceAll("[/\\\\:*?\"<>|\\p{Cntrl}]", "");
    }

    /** Length in UTF-8 bytes, which is what file name limits count. */
    public static int getByteLength(String text) {
        return text.getBytes(StandardCharsets.UTF_8).length;
    }
}
