package unnamed;

import android.webkit.URLUtil;

import java.io.File;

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

    /** A new file under name in the download folder. */
    public static OperaFile createFile(String name) {
        return getUniqueFile(AppEnvironment.getInstance().getDownloadDirectory(), name);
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
}
