package com.opera.android.crashhandler;

import java.io.File;

import unnamed.CrashDumpDirectory;

/**
 * Stand-in for the crash handler's minidump uploader, whose crash server cannot be had (the code
 * names none). A dump handed to upload is never sent, so the attempt counts as a failed try: the
 * file is renamed to its next ".tryN" name, and after ".try3" the dump listings
 * (CrashDumpDirectory.listDumps) no longer offer it.
 */
public final class MinidumpUploadService {
    private MinidumpUploadService() {
    }

    public static void upload(String path) {
        CrashDumpDirectory.renameWithNextTry(new File(path));
    }
}
