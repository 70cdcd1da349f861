package unnamed;

import android.content.Context;

import com.opera.android.utilities.ProcessInfoProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileLock;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class MainLibManager {

    public final AtomicBoolean unpacking = new AtomicBoolean();

    public boolean strictLoading;

    public File libDir;

    public File cacheDir;

    private static MainLibManager instance = new MainLibManager();

    public static MainLibManager getInstance() {
        return instance;
    }

    public static String getMainLibName() {
        return "libmini.so";
    }

    public static String getOmLibName() {
        return "libom.so";
    }

    public static boolean isUnpackingEnabled() {
        return true;
    }

    public static String getLibAssetPath() {
        return "lib/armeabi/" + getMainLibName() + ".lzma";
    }

    public final File getMainLibFile() {
        return new File(libDir, getMainLibName());
    }

    /**
     * Records the current versionCode under mainlib.unpacked.version.
     */
    public static void markUnpackedVersion(Context ctx) {
        AppServices.getSharedPreferences(PrefsKey.LIBRARY_MANAGER).edit().putInt("mainlib.unpacked.version", DeviceEnv.getOwnPackageInfo(ctx).versionCode).apply();
    }

    /**
     * Loads the given native library, preferring an existing copy in cacheDir; otherwise the copy in libDir is
     * loaded, which the browser process first extracts from the APK.
     *
     * @param shortName base name of the library (with no "lib" nor ".so" extensions)
     */
    public static void loadNativeLibrary(String shortName) {
        InputStream in = null;
        ZipFile zf = null;
        FileOutputStream fo = null;
        FileLock lock = null;
        MainLibManager inst = getInstance();
        File cacheLibFile = new File(inst.cacheDir, System.mapLibraryName(shortName));
        File libFile = new File(inst.libDir, System.mapLibraryName(shortName));
        // A loadable copy in cacheDir wins. The browser process then deletes the libDir copy.
        if (cacheLibFile.exists()) {
            try {
                System.load(cacheLibFile.getAbsolutePath());
                if (ProcessInfoProvider.isBrowserProcess()) {
                    libFile.delete();
                }
                return;
            } catch (UnsatisfiedLinkError e) {
                // With strictLoading a broken cache copy is fatal; otherwise loading falls back to
                // libDir.
                if (inst.strictLoading) {
                    throw e;
                }
            }
        }
        System.currentTimeMillis();
        try {
            // Every process opens the file in append mode, which leaves the contents intact; only
            // the browser process truncates and rewrites it, once it holds the lock.
            fo = new FileOutputStream(libFile, true);
            // This exclusive lock orders the browser's rewrite against loads in other processes,
            // which block here until the copy finishes. Each process loads the file under it.
            lock = fo.getChannel().lock();
            if (ProcessInfoProvider.isBrowserProcess()) {
                fo.getChannel().truncate(0);
                zf = new ZipFile(IoUtils.getApkPath());
                ZipEntry entry = zf.getEntry("lib/armeabi/" + libFile.getName());
                in = zf.getInputStream(entry);
                IoUtils.copy(in, fo);
                // The data is forced to disk before the lock is released.
                fo.getFD().sync();
                // Only the owner may read, write or execute the copy.
                libFile.setReadable(true, true);
                libFile.setWritable(true, true);
                libFile.setExecutable(true, true);
            }
            // Loaded before the lock is released, here and in the catches below. An UnsatisfiedLinkError is
            // thrown to the caller.
            System.load(libFile.getAbsolutePath());
        } catch (FileNotFoundException e) {
            // still try to load whatever is in place
            System.load(libFile.getAbsolutePath());
        } catch (IOException e) {
            // still try to load whatever is in place
            System.load(libFile.getAbsolutePath());
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                }
            }
            IoUtils.closeQuietly((Closeable) in);
            IoUtils.closeZipQuietly(zf);
            IoUtils.closeQuietly(fo);
        }
    }
}
