/*
 * Maps StorageType and file name pairs to files under a lazily chosen base directory, with
 * whole-file read, write and delete. Instances also serve keyed entries from a single folder: get
 * returns an existing file and edit creates the folder before handing out a CacheEditor.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DiskCache {
    /**
     * Computed once on first use: a nested etc folder under the app data directory if it exists,
     * otherwise ds under the files directory.
     */
    private static LazyValue<String> dirProvider = new LazyValue<String>() {
        @Override
        protected final String create() {
            Context appContext = AppServices.getAppContext();
            File appDir = new File(appContext.getApplicationInfo().dataDir);

            File etcDir = new File(new File(appDir, "opera"), "etc");
            return etcDir.isDirectory() ? etcDir.getAbsolutePath() : appContext.getFilesDir().getAbsolutePath() + "/ds";
        }
    };

    /** The folder of an instance's entries: files named by their keys (Utils.getCache). */
    private final File entryDir;

    DiskCache(File entryDir) {
        this.entryDir = entryDir;
    }

    /** The entry's file, or null when there is none. */
    public File get(String key) throws IOException {
        File file = new File(entryDir, key);
        // Only regular files count, so a directory named by the key gives null.
        return file.isFile() ? file : null;
    }

    public CacheEditor edit(String key) throws IOException {
        // Creates the folder on demand and fails only when it is absent and cannot be made.
        if (!entryDir.isDirectory() && !entryDir.mkdirs()) {
            throw new IOException("Cannot create " + entryDir);
        }
        return new CacheEditor(new File(entryDir, key));
    }

    public static String getDir() {
        return dirProvider.get();
    }

    private static File fileFor(StorageType storage, String fileName) {
        // Folder names are uppercase hex codes: GENERAL (16) gives 10, WAND (12) gives C.
        String storageDir = Integer.toString(storage.code, 16).toUpperCase();

        File baseDir = new File(getDir(), storageDir);
        // Runs on every lookup, including reads and deletes; its result is not checked.
        baseDir.mkdirs();

        return new File(baseDir, fileName);
    }

    public static InputStream openRead(StorageType storage, String fileName) throws FileNotFoundException {
        FileInputStream stream = new FileInputStream(fileFor(storage, fileName));
        return new BufferedInputStream(stream);
    }

    public static void write(StorageType storage, String fileName, byte[] bytes) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileFor(storage, fileName));
            fos.write(bytes);
        } catch (Throwable ignored) {}
        IoUtils.closeQuietly(fos);
    }

    public static void delete(StorageType storage, String fileName) {
        fileFor(storage, fileName).delete();
    }

    public static boolean exists(StorageType storage, String fileName) {
        // Goes through native code with the raw code, not through fileFor.
        return a(storage.code, fileName);
    }

    private static native boolean a(int storage, String fileName);
}
