package com.opera.android.crashhandler;

/**
 * Stand-in for the native Breakpad crash handler (part of the native library, which cannot be
 * had). It keeps the dump directory it is given and the last exception reported to it; the
 * native minidump writing is not here. Subclasses tell where dumps live and upload them.
 */
public abstract class NativeBreakpadReporter {
    private static String dumpPath;
    private static Throwable storedException;

    protected final boolean enabled;

    protected NativeBreakpadReporter(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract String getCrashDumpsDirectory();

    public abstract void uploadDumps();

    public static void init(String path) {
        dumpPath = path;
    }

    public static void setDumpPath(String path) {
        dumpPath = path;
    }

    public static void reportException(Throwable exception) {
        storedException = exception;
    }

    public static boolean nativeHasStoredException() {
        return storedException != null;
    }
}
