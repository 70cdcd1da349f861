package com.ralralor.appcloner.classes;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.UserHandle;
import android.system.ErrnoException;
import android.system.StructStat;
import android.system.StructStatVfs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import libcore.io.ForwardingOs;
import libcore.io.Libcore;
import libcore.io.Os;

/** Sandboxes access to the external storage directory. */
public class SandboxExternalStorageOs extends ForwardingOs {
    private static final String TAG = SandboxExternalStorageOs.class.getSimpleName();

    /**
     * Environment variable whose value getenv extends with the package name.
     */
    private static final String ENV_EXTERNAL_STORAGE = "EXTERNAL_STORAGE";

    private String mPackageName;
    private String mOldPath;
    private String mOldPath2;
    private String mNewPath;
    private String mNewPath2;
    private File mMkDir;
    private File mMkDir2;
    private boolean mIgnoreReplacePath;
    private List<String> mExcludedPaths = new ArrayList<>();

    public SandboxExternalStorageOs(Context context, Os os) {
        super(os);

        mPackageName = context.getPackageName();

        File externalStorage = Environment.getExternalStorageDirectory();
        mOldPath = externalStorage.getPath();
        // The literal "/sdcard" alias is rewritten as well, because paths may use it instead of
        // the resolved storage path.
        mOldPath2 = "/sdcard";
        mNewPath = new File(externalStorage, mPackageName).getPath();
        mNewPath2 = "/sdcard/" + mPackageName;

        // Directories still to be created; mkdirs sets each to null once it exists, so it is not
        // retried.
        mMkDir = new File(mNewPath);
        mMkDir2 = new File(mNewPath2);

        mkdirs();

        // common public directories are not sandboxed

        addExcludedPath(Environment.DIRECTORY_MUSIC);
        addExcludedPath(Environment.DIRECTORY_PODCASTS);
        addExcludedPath(Environment.DIRECTORY_RINGTONES);
        addExcludedPath(Environment.DIRECTORY_ALARMS);
        addExcludedPath(Environment.DIRECTORY_NOTIFICATIONS);
        addExcludedPath(Environment.DIRECTORY_PICTURES);
        addExcludedPath(Environment.DIRECTORY_MOVIES);
        addExcludedPath(Environment.DIRECTORY_DOWNLOADS);
        addExcludedPath(Environment.DIRECTORY_DCIM);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addExcludedPath(Environment.DIRECTORY_DOCUMENTS);
        }

        Log.i(TAG, "SandboxExternalStorageOs; mPackageName: " + mPackageName
                + ", mOldPath: " + mOldPath
                + ", mNewPath: " + mNewPath
                + ", mMkDir: " + mMkDir
                + ", mExcludedPaths: " + mExcludedPaths);

        hookIntoEnvironmentGetExternalStorageDirectory();

        updateExternalDirs(context);
    }

    private void addExcludedPath(String type) {
        try {
            // Entries are absolute public-directory paths, matched by prefix in replacePath.
            String path = Environment.getExternalStoragePublicDirectory(type).getPath();
            if (!TextUtils.isEmpty(path)) {
                mExcludedPaths.add(path);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private void hookIntoEnvironmentGetExternalStorageDirectory() {
        try {
            Method myUserIdMethod = UserHandle.class.getMethod("myUserId");
            // The replacement UserEnvironment needs the current user id.
            final int userId = (Integer) myUserIdMethod.invoke(null);
            Log.i(TAG, "hookIntoEnvironmentGetExternalStorageDirectory; myUserId: " + userId);

            Field sCurrentUserField = Environment.class.getDeclaredField("sCurrentUser");
            sCurrentUserField.setAccessible(true);
            final Environment.UserEnvironment originalUserEnvironment = (Environment.UserEnvironment) sCurrentUserField.get(null);
            Log.i(TAG, "hookIntoEnvironmentGetExternalStorageDirectory; originalUserEnvironment: " + originalUserEnvironment);

            // Swaps the static sCurrentUser; on any failure it is only logged and the original
            // stays in place.
            sCurrentUserField.set(null, new Environment.UserEnvironment(userId) {
                @Override
                public File[] getExternalDirs() {
                    // Rewrites the original's array in place; e.g. if mOldPath is
                    // /storage/emulated/0 it becomes /storage/emulated/0/<package>.
                    File[] externalDirs = originalUserEnvironment.getExternalDirs();
                    for (int i = 0; i < externalDirs.length; i++) {
                        externalDirs[i] = new File(replacePath(externalDirs[i].getPath()));
                    }
                    return externalDirs;
                }
            });

        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /** Installs this class into Libcore.os. */
    public static void install(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing key reads as false; missing meta-data throws and is caught below, leaving
            // Libcore.os unchanged.
            boolean sandboxExternalStorage = applicationInfo.metaData.getBoolean("com.ralralor.appcloner.sandboxExternalStorage");
            Log.i(TAG, "install; sandboxExternalStorage: " + sandboxExternalStorage);
            if (sandboxExternalStorage) {
                Log.i(TAG, "install; Installing SandboxExternalStorageOs");
                // Wraps the current Os, so every call not overridden here forwards to it
                // unchanged.
                Libcore.os = new SandboxExternalStorageOs(context, Libcore.os);
                Log.i(TAG, "install; SandboxExternalStorageOs installed");
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /** Ensures the directory exists. */
    private static boolean mkdir(File mkDir) {
        try {
            // True if the directory exists or was created; a plain file at that path gives false.
            if ((mkDir.exists() && mkDir.isDirectory()) || mkDir.mkdirs()) {
                Log.i(TAG, "mkdir; directory exists/created; mkDir: " + mkDir);
                return true;
            }

        } catch (Exception e) {
            Log.w(TAG, e);
        }

        Log.i(TAG, "mkdir; directory NOT created; mMkDir: " + mkDir);
        return false;
    }

    /** Ensures the directories exist. */
    private void mkdirs() {
        // Failures leave the field set, so each later replacePath call tries again.
        if (mMkDir != null && mkdir(mMkDir)) {
            mMkDir = null;
        }

        if (mMkDir2 != null && mkdir(mMkDir2)) {
            mMkDir2 = null;
        }
    }

    /** Replaces the path if necessary. */
    private synchronized String replacePath(String path) {
        // mIgnoreReplacePath is set only while mkdirs runs below, so path operations it triggers
        // pass through unchanged.
        if (mOldPath == null || mNewPath == null || path == null || mIgnoreReplacePath) {
            return path;
        }

        // System paths under /acct/ and /vendor/ are never rewritten.
        if (path.startsWith("/acct/") || path.startsWith("/vendor/")) {
            return path;
        }

        // Any path containing the package name skips sandboxing, including the app's internal data
        // directory; only the app-specific Android tree is moved back out, e.g.
        // /storage/emulated/0/<package>/Android/data becomes /storage/emulated/0/Android/data.
        if (path.contains(mPackageName)) {
            // external storage already replaced with the package name
            return path.replace("/" + mPackageName + "/Android/", "/Android/");
        }

        // in the case of an excluded path return the original path
        for (String excludedPath : mExcludedPaths) {
            // Prefix match, so e.g. /storage/emulated/0/DCIM/a.jpg keeps its original path.
            if (path.startsWith(excludedPath)) {
                return path;
            }
        }

        // creating the directories goes through this class again; skip replacing meanwhile

        mIgnoreReplacePath = true;
        try {
            mkdirs();
        } finally {
            mIgnoreReplacePath = false;
        }

        // Replaced where it stands as whole path names, once: the storage path, else the alias,
        // e.g. /sdcard/x becomes /sdcard/<package>/x and /mnt/sdcard/x /mnt/sdcard/<package>/x,
        // while /sdcardx stays.
        String newPath = path;
        int at = (path + "/").indexOf(mOldPath + "/");
        if (at >= 0) {
            newPath = path.substring(0, at) + mNewPath + path.substring(at + mOldPath.length());
        } else if ((at = (path + "/").indexOf(mOldPath2 + "/")) >= 0) {
            newPath = path.substring(0, at) + mNewPath2 + path.substring(at + mOldPath2.length());
        }

        if (!newPath.equals(path)) {
            Log.i(TAG, "replacePath; path: " + path + ", newPath: " + newPath);
        }

        return newPath;
    }

    /** Updates mExternalFilesDirs etc. in the application's base context. */
    private void updateExternalDirs(Context context) {
        try {
            // The getters run before their backing fields are read below; a field still null is
            // skipped.
            File[] obbDirs = context.getObbDirs();
            Log.i(TAG, "updateExternalDirs; obbDirs: " + Arrays.asList(obbDirs));
            File[] externalFilesDirs = context.getExternalFilesDirs(null);
            Log.i(TAG, "updateExternalDirs; externalFilesDirs: " + Arrays.asList(externalFilesDirs));
            File[] externalCacheDirs = context.getExternalCacheDirs();
            Log.i(TAG, "updateExternalDirs; externalCacheDirs: " + Arrays.asList(externalCacheDirs));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                File[] externalMediaDirs = context.getExternalMediaDirs();
                Log.i(TAG, "updateExternalDirs; externalMediaDirs: " + Arrays.asList(externalMediaDirs));
            }

            // The arrays live in the application context's base context, reached through
            // ContextWrapper.mBase.
            Context appCtx = context.getApplicationContext();
            Field mBaseField = ContextWrapper.class.getDeclaredField("mBase");
            mBaseField.setAccessible(true);
            Object contextImpl = mBaseField.get(appCtx);

            updateExternalDirs(contextImpl, "mExternalObbDirs");
            updateExternalDirs(contextImpl, "mExternalFilesDirs");
            updateExternalDirs(contextImpl, "mExternalCacheDirs");
            // If any of these fields is absent, getDeclaredField throws and the remaining steps,
            // including the deletion below, are skipped.
            updateExternalDirs(contextImpl, "mExternalMediaDirs");

            // delete the Android directory inside the sandboxed external storage

            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            Log.i(TAG, "updateExternalDirs; externalStorageDirectory: " + externalStorageDirectory);
            File androidDir = new File(externalStorageDirectory, "Android");
            Log.i(TAG, "updateExternalDirs; androidDir: " + androidDir);
            // Deletes only a directory whose path contains the package name, so the shared Android
            // directory is left alone.
            if (androidDir.getPath().contains(mPackageName)) {
                if (!Utils.deleteDirectory(androidDir)) {
                    Log.i(TAG, "updateExternalDirs; failed to delete androidDir: " + androidDir);
                }
            }

        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private void updateExternalDirs(Object contextImpl, String name) throws Exception {
        Class<?> contextClass = contextImpl.getClass();
        Field mExternalFilesDirsField = contextClass.getDeclaredField(name);
        mExternalFilesDirsField.setAccessible(true);
        File[] externalFilesDirs = (File[]) mExternalFilesDirsField.get(contextImpl);
        if (externalFilesDirs != null) {
            for (int i = 0; i < externalFilesDirs.length; i++) {
                String path = externalFilesDirs[i].getPath();
                Log.i(TAG, "updateExternalDirs; path: " + path);
                // Same rewrite as the already-sandboxed branch of replacePath, so app-specific
                // dirs stay outside the sandbox.
                String newPath = path.replace("/" + mPackageName + "/Android/", "/Android/");
                Log.i(TAG, "updateExternalDirs; newPath: " + newPath);
                externalFilesDirs[i] = new File(newPath);
            }
        }
    }

    /**
     * Every path argument goes through replacePath before forwarding.
     */
    @Override
    public boolean access(String path, int mode) throws ErrnoException {
        path = replacePath(path);
        return super.access(path, mode);
    }

    @Override
    public void chmod(String path, int mode) throws ErrnoException {
        path = replacePath(path);
        super.chmod(path, mode);
    }

    @Override
    public void chown(String path, int uid, int gid) throws ErrnoException {
        path = replacePath(path);
        super.chown(path, uid, gid);
    }

    @Override
    public String getenv(String name) {
        String value = super.getenv(name);
        if (ENV_EXTERNAL_STORAGE.equals(name)) {
            // Reports the sandbox directory, e.g. /storage/emulated/0 becomes
            // /storage/emulated/0/<package>.
            value += "/" + mPackageName;
        }
        return value;
    }

    @Override
    public byte[] getxattr(String path, String name) throws ErrnoException {
        path = replacePath(path);
        return super.getxattr(path, name);
    }

    @Override
    public void lchown(String path, int uid, int gid) throws ErrnoException {
        path = replacePath(path);
        super.lchown(path, uid, gid);
    }

    @Override
    public void link(String oldPath, String newPath) throws ErrnoException {
        // Both ends are rewritten so source and target use the same mapping.
        oldPath = replacePath(oldPath);
        newPath = replacePath(newPath);
        super.link(oldPath, newPath);
    }

    @Override
    public StructStat lstat(String path) throws ErrnoException {
        path = replacePath(path);
        return super.lstat(path);
    }

    @Override
    public void mkdir(String path, int mode) throws ErrnoException {
        path = replacePath(path);
        super.mkdir(path, mode);
    }

    @Override
    public void mkfifo(String path, int mode) throws ErrnoException {
        path = replacePath(path);
        super.mkfifo(path, mode);
    }

    @Override
    public FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
        path = replacePath(path);
        return super.open(path, flags, mode);
    }

    @Override
    public String readlink(String path) throws ErrnoException {
        path = replacePath(path);
        return super.readlink(path);
    }

    @Override
    public void remove(String path) throws ErrnoException {
        path = replacePath(path);
        super.remove(path);
    }

    @Override
    public void removexattr(String path, String name) throws ErrnoException {
        path = replacePath(path);
        super.removexattr(path, name);
    }

    @Override
    public void rename(String oldPath, String newPath) throws ErrnoException {
        oldPath = replacePath(oldPath);
        newPath = replacePath(newPath);
        super.rename(oldPath, newPath);
    }

    @Override
    public void setxattr(String path, String name, byte[] value, int flags) throws ErrnoException {
        path = replacePath(path);
        super.setxattr(path, name, value, flags);
    }

    @Override
    public StructStat stat(String path) throws ErrnoException {
        path = replacePath(path);
        return super.stat(path);
    }

    @Override
    public StructStatVfs statvfs(String path) throws ErrnoException {
        path = replacePath(path);
        return super.statvfs(path);
    }

    @Override
    public void symlink(String oldPath, String newPath) throws ErrnoException {
        oldPath = replacePath(oldPath);
        newPath = replacePath(newPath);
        super.symlink(oldPath, newPath);
    }

    @Override
    public void unlink(String path) throws ErrnoException {
        path = replacePath(path);
        super.unlink(path);
    }
}
