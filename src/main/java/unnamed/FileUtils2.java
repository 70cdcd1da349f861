/*
 * Static file helpers for choosing and creating storage locations, checking writability through
 * file wrappers, looking up MIME types and extensions, and whole-file byte, string and JSON reads
 * and writes, plus copying, moving, hashing and deleting. Most I/O methods catch their own
 * exceptions and report failure as false, null or an unchanged value, while writeBytes and
 * readBytes throw. getPublicStorageDir shares DIRECTORY_FILTER and isUsableStorage to fall back
 * from the standard public directory to a scan of mounted roots, and getDownloadsDir builds on it.
 * getFileExtension treats the compound names in COMPRESSED_EXTENSIONS as one extension, and
 * insertSuffix relies on that.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.nio.charset.Charset;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileUtils2 {

    /**
     * Compound extensions that getFileExtension returns whole; the lookup is case-sensitive, so
     * "tar.gz" matches but "TAR.GZ" does not.
     */
    private static final Set<String> COMPRESSED_EXTENSIONS = new HashSet<String>();

    static {
        COMPRESSED_EXTENSIONS.add("tar.bz2");
        COMPRESSED_EXTENSIONS.add("tar.gz");
        COMPRESSED_EXTENSIONS.add("tar.xz");
        COMPRESSED_EXTENSIONS.add("tar.Z");
    }

    /**
     * Returns ".mht" when WebViewHelper.isChromeUserAgent() returns true, otherwise
     * ".webarchivexml".
     */
    public static String getArchiveExtension() {
        return WebViewHelper.isChromeUserAgent() ? ".mht" : ".webarchivexml";
    }

    /**
     * Only picks a name and creates nothing. It starts at the uptime in milliseconds as an int and
     * counts up past existing entries: if "5000" exists and "5001" does not, it returns
     * parent/5001.
     */
    public static File createUniqueFile(String parent) {
        int uniqueLeaf = (int) SystemClock.uptimeMillis();
        while (true) {
            File uniqueFile = new File(parent, Integer.toString(uniqueLeaf));
            if (!uniqueFile.exists()) {
                return uniqueFile;
            }
            uniqueLeaf++;
        }
    }

    public static File getDownloadsDir() {
        File dir = getPublicStorageDir(Environment.DIRECTORY_DOWNLOADS);
        // A plain file blocks the public Downloads path, so numbered siblings are tried instead:
        // if Download and Download1 are both files, Download2 is used, whether or not it exists
        // yet.
        if (dir.exists() && !dir.isDirectory()) {
            String path = dir.getAbsolutePath();
            int i = 1;
            for (; ; ) {
                dir = new File(path + i);
                if (dir.exists() && !dir.isDirectory()) {
                    i++;
                } else {
                    break;
                }
            }
        }
        // The mkdir result is ignored, so the directory is returned even if it could not be made.
        dir.mkdir();
        return dir;
    }

    public static File getPublicStorageDir(String subDir) {
        File downloads = Environment.getExternalStoragePublicDirectory(subDir);
        // Fallback scan: each directory under /storage, then under /mnt, that passes
        // DIRECTORY_FILTER is checked for a usable subDir child, and the first hit wins.
        if (!isUsableStorage(downloads)) {
            String[] roots = new String[] { "/storage", "/mnt" };
            for (String root : roots) {
                String[] storages = null;
                File rootDir = new File(root);
                if (rootDir.exists()) {
                    storages = rootDir.list(DIRECTORY_FILTER);
                }
                File found = null;
                if (storages != null && storages.length != 0) {
                    for (String storage : storages) {
                        File dir = new File(new File(root, storage), subDir);
                        if (isUsableStorage(dir)) {
                            found = dir;
                            break;
                        }
                    }
                }
                if (found != null) {
                    return found;
                }
            }
            // No candidate worked, so the original path is returned even though it failed the
            // check.
            return downloads;
        }
        return downloads;
    }

    /**
     * Accepts only directories that are not hidden and are readable and writable; it is declared
     * below its user but is read only when getPublicStorageDir runs.
     */
    private static final FilenameFilter DIRECTORY_FILTER = new FilenameFilter() {

        public final boolean accept(File parent, String filename) {
            File file = new File(parent, filename);
            return file.isDirectory() && isReadableWritable(file);
        }
    };

    /**
     * Needs both the wrapper check in isWritableNode and the plain File check that the entry is
     * not hidden and is readable and writable.
     */
    private static boolean isUsableStorage(File dir) {
        return isWritableNode(new LocalFile(dir)) && isReadableWritable(dir);
    }

    public static boolean isWritable(OperaFile file) {
        return isWritableNode(file) && isPlainFile(file);
    }

    static boolean isReadableWritable(File file) {
        return !file.isHidden() && file.canWrite() && file.canRead();
    }

    private static boolean isPlainFile(OperaFile file) {
        return !file.isSymlink() && file.canWrite() && file.canRead();
    }

    public static boolean isDirectoryWritable(OperaFile file) {
        return file.exists() && isPlainFile(file);
    }

    public static boolean isWritableLocation(File file) {
        return isWritableNode(new LocalFile(file));
    }

    /**
     * Only a path that does not exist yet can pass: it finds the nearest existing ancestor and
     * reports whether that can be written. An existing file, or one with no existing ancestor,
     * gives false.
     */
    public static boolean hasWritableAncestor(OperaFile file) {
        if (!file.exists()) {
            OperaFile ancestor = file.getParent();
            while (ancestor != null) {
                if (ancestor.exists()) {
                    return ancestor.canWrite();
                }
                ancestor = ancestor.getParent();
            }
            return false;
        }
        return false;
    }

    /**
     * An existing directory always passes; an existing non-directory needs isCreatable and then
     * isAccessible; a missing node depends on isAccessible alone.
     */
    private static boolean isWritableNode(OperaFile node) {
        if (node.exists()) {
            if (node.isDirectory()) {
                return true;
            }
            if (node.isCreatable()) {
                return node.isAccessible();
            }
            return false;
        }
        return node.isAccessible();
    }

    /**
     * Falls back to the unresolved path when canonicalisation fails with IOException.
     */
    public static String getCanonicalPathOrPath(File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getPath();
        }
        return canonicalPath;
    }

    public static String getMimeType(String extension) {
        // Lowercased with a fixed locale so "JPG" finds the same entry as "jpg"; unknown
        // extensions return null.
        String extension2 = extension.toLowerCase(Locale.US);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(extension2);
    }

    public static String getMimeTypeFromName(String name) {
        String ext;
        // Only the text after the last dot is used, so "a.tar.gz" is looked up as "gz". No dot
        // means an empty extension, and an unknown type yields "" rather than null.
        int lastDotPos = name.lastIndexOf('.');
        if (lastDotPos >= 0) {
            String extension = name.substring(lastDotPos + 1);
            ext = extension;
        } else {
            ext = "";
        }
        String mimeType = getMimeType(ext);
        return mimeType == null ? "" : mimeType;
    }

    public static String getCanonicalPathOrPath(String path) {
        return getCanonicalPathOrPath(new File(path));
    }

    public static File getCanonicalFileOrSelf(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file;
        }
    }

    public static String insertSuffix(String fileName, String suffix, boolean keepExtension) {
        // The suffix must start with a dot; otherwise the name comes back unchanged.
        if (!suffix.startsWith(".")) {
            return fileName;
        }
        if (keepExtension) {
            // Example: "photo.jpg" with ".1" gives "photo.1.jpg", and "a.tar.gz" gives
            // "a.1.tar.gz" because the compound extension stays together; with keepExtension false
            // the result is "photo.jpg.1".
            String extension = getFileExtension(fileName);
            if (!TextUtils.isEmpty(extension)) {
                extension = '.' + extension;
            }
            return fileName.substring(0, fileName.length() - extension.length()) + suffix + extension;
        }
        return fileName + suffix;
    }

    public static void writeBytes(byte[] data, File file) throws IOException {
        FileOutputStream stream = null;
        try {
            // Append is false, so any existing content is replaced.
            stream = new FileOutputStream(file.getAbsolutePath(), false);
            stream.write(data);
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        FileInputStream stream = null;
        try {
            // The array is sized from file.length() once; if the file is shorter when read, the
            // loop stops at end of stream and the unfilled tail stays zero.
            byte[] data = new byte[(int) file.length()];
            stream = new FileInputStream(file);
            int offset = 0;
            while (offset < data.length) {
                // read may return fewer bytes than requested, so the offset advances until the
                // array is full.
                int read = stream.read(data, offset, data.length - offset);
                if (read == -1) {
                    break;
                }
                offset += read;
            }
            return data;
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    public static File getPrimaryExternalDir(Context context) {
        File primaryDev = Environment.getExternalStorageDirectory();
        if (primaryDev == null) {
            return findSecondaryStorage(context, null);
        }
        // The primary volume is returned only when it is removable and mounted; emulated or
        // non-removable storage sends the search to another volume.
        if (Environment.isExternalStorageEmulated()) {
            return findSecondaryStorage(context, primaryDev);
        }
        if (Environment.isExternalStorageRemovable() && TextUtils.equals(Environment.getExternalStorageState(), "mounted")) {
            return primaryDev;
        }
        return findSecondaryStorage(context, primaryDev);
    }

    public static File getExternalFilesDir(Context context) {
        return findSecondaryStorage(context, Environment.getExternalStorageDirectory());
    }

    /**
     * Works only from API 19. It returns the first app-specific external files directory whose
     * canonical path does not start with the primary one's, or the first non-null entry when
     * primaryDev is null; it returns null when none qualifies.
     */
    private static File findSecondaryStorage(Context context, File primaryDev) {
        if (Build.VERSION.SDK_INT >= 19) {
            String primaryDevPath = primaryDev == null ? "" : getCanonicalPathOrPath(primaryDev);
            for (File dev : context.getExternalFilesDirs(null)) {
                if (dev != null && (primaryDev == null || !getCanonicalPathOrPath(dev).startsWith(primaryDevPath))) {
                    return dev;
                }
            }
            return null;
        }
        return null;
    }

    public static String readRawResource(Context context, int rawResId) {
        InputStream inputStream = context.getResources().openRawResource(rawResId);
        String result = null;
        StringBuilder body = new StringBuilder();
        String lineSeparator = System.getProperty("line.separator");
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            for (; ; ) {
                String nextLine = bufferedReader.readLine();
                if (nextLine == null) {
                    break;
                }
                // The separator goes before each line, so a non-empty result starts with one and
                // ends without one; an empty resource yields "" and an IOException yields null.
                body.append(lineSeparator + nextLine);
            }
            result = body.toString();
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(inputStream);
        }
        return result;
    }

    public static boolean isAudioOrVideo(String path) {
        String mimeType = getMimeTypeFromName(path);
        return mimeType.startsWith("video/") || mimeType.startsWith("audio/");
    }

    public static String getFileExtension(File file) {
        return getFileExtension(file.getName());
    }

    public static String getFileExtension(String fileName) {
        if (fileName == null) return "";
        int lastDotPos = fileName.lastIndexOf('.');
        if (lastDotPos == -1) return "";
        // Looks for a second dot before the last one, so "x.tar.gz" returns "tar.gz"; "x.gz"
        // returns "gz", and ".bashrc" returns "bashrc".
        int outerExtPos = fileName.lastIndexOf('.', lastDotPos - 1);
        if (outerExtPos != -1) {
            String outerExt = fileName.substring(outerExtPos + 1);
            if (COMPRESSED_EXTENSIONS.contains(outerExt)) return outerExt;
        }
        return fileName.substring(lastDotPos + 1);
    }

    public static boolean copyFile(File source, File dest) {
        InputStream in = null;
        OutputStream out = null;
        // Opening the output would truncate a file copied onto itself, so that case returns false
        // at once.
        if (source.equals(dest)) {
            return false;
        }
        boolean copied = false;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[4096];
            for (; ; ) {
                int read = in.read(buf);
                if (read == -1) {
                    break;
                }
                out.write(buf, 0, read);
            }
            // Set only after the last chunk is written; a failure partway leaves a partial dest
            // and returns false.
            copied = true;
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e2) {
                    // Closing the output flushes it and can fail, so that failure also counts as
                    // an unsuccessful copy; a failure closing the input is ignored.
                    copied = false;
                }
            }
        }
        return copied;
    }

    public static boolean moveFile(File source, File dest) {
        // An existing dest is deleted first so renameTo can take its place; a null dest, or one
        // equal to source, returns false.
        if (dest != null && !dest.equals(source)) {
            if (dest.exists()) {
                dest.delete();
            }
            if (source.renameTo(dest)) {
                source.delete();
                return true;
            }
        }
        return false;
    }

    public static String computeMd5(File file) {
        InputStream in = null;
        MessageDigest digest = null;
        String md5 = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new DigestInputStream(new FileInputStream(file), digest);
            byte[] buf = new byte[4096];
            while (in.read(buf, 0, buf.length) != -1) ;
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Writes two lowercase hex digits per byte, masked so negative bytes work: -1
                // gives "ff" and 10 gives "0a". The result is 32 characters, or null if hashing or
                // reading fails.
                sb.append(Integer.toHexString((b >> 4) & 0xf));
                sb.append(Integer.toHexString(b & 0xf));
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return md5;
    }

    public static boolean writeStringToFile(CharSequence data, File file, Charset encoding) {
        FileOutputStream stream = null;
        Writer out = null;
        boolean written = true;
        try {
            stream = new FileOutputStream(file);
            out = new OutputStreamWriter(stream, encoding);
            out.append(data);
        } catch (IOException e) {
            written = false;
        } finally {
            if (out != null) {
                try {
                    // Closing the writer flushes its buffered characters, so a failure here may
                    // leave the file incomplete and makes the method return false.
                    out.close();
                } catch (IOException e1) {
                    written = false;
                }
            }
            IoUtils.closeQuietly(stream);
        }
        return written;
    }

    public static String readFileToString(File file, Charset encoding) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            // Any IOException, a missing file included, gives null.
            return IoUtils.readToString(stream, encoding);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    public static JSONObject loadJsonFromFile(String name) {
        // Reads from the app's private files directory as UTF-8; a missing file, a read error and
        // invalid JSON all give null.
        File loadPath = new File(AppServices.getAppContext().getFilesDir(), name);
        try {
            byte[] readyData = FileUtils2.readBytes(loadPath);
            String readyString = new String(readyData, Charset.forName("UTF-8"));
            return new JSONObject(readyString);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        }
        return null;
    }

    public static void saveJsonToFile(JSONObject itmObj, String name) {
        // The data goes to a sibling named with a trailing "~" and is renamed over the target only
        // after a full write, so a failed write leaves the existing file alone; the temp file is
        // removed when either step fails.
        File tmpFile = new File(AppServices.getAppContext().getFilesDir(), name + "~");
        File destFile = new File(AppServices.getAppContext().getFilesDir(), name);
        if (writeStringToFile(itmObj.toString(), tmpFile, Charset.forName("UTF-8"))) {
            if (!tmpFile.renameTo(destFile)) {
                tmpFile.delete();
            }
        } else {
            tmpFile.delete();
        }
    }

    public static void syncAndClose(RandomAccessFile file) {
        try {
            if (file != null) {
                // Forces written data to the device before closing; errors are swallowed, and the
                // file is closed in every case, null included.
                file.getFD().sync();
            }
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(file);
        }
    }

    public static int parseOpenMode(String mode) {
        // ParcelFileDescriptor mode bits
        int modeBits;
        // Each accepted mode string maps to one fixed set of bits, with "w" and "wt" sharing one;
        // any other string, null included, throws IllegalArgumentException.
        if ("r".equals(mode)) {
            modeBits = 268435456;
        } else if ("w".equals(mode) || "wt".equals(mode)) {
            modeBits = 738197504;
        } else if ("wa".equals(mode)) {
            modeBits = 704643072;
        } else if ("rw".equals(mode)) {
            modeBits = 939524096;
        } else if ("rwt".equals(mode)) {
            modeBits = 1006632960;
        } else {
            throw new IllegalArgumentException("Bad mode '" + mode + "'");
        }
        return modeBits;
    }

    public static boolean deleteRecursively(File fileOrDirectory) {
        boolean ok = false;
        // Files and empty directories go on the first try; otherwise the children are removed
        // depth first and the delete is retried. Failures among the children are not reported, so
        // the result only says whether this entry ended up deleted, and listFiles returning null
        // gives false.
        if (fileOrDirectory.delete()) {
            ok = true;
        } else {
            File[] targets = fileOrDirectory.listFiles();
            if (targets != null) {
                for (File file : targets) {
                    deleteRecursively(file);
                }
                ok = fileOrDirectory.delete();
            }
        }
        return ok;
    }

}
