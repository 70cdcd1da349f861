/*
 * Tracks which process the code runs in. The provider's onCreate marks the process as the browser,
 * and in other processes updateProcessName derives a name from /proc/self/cmdline. Its data
 * methods return null or zero.
 */
package com.opera.android.utilities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.StringUtils;

public class ProcessInfoProvider extends ContentProvider {
    /**
     * Starts as unknown until onCreate or updateProcessName stores a name.
     */
    private static AtomicReference<String> processName = new AtomicReference<>("unknown");

    @Override
    public boolean onCreate() {
        processName.set("browser");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    public static boolean isBrowserProcess() {
        // Compares by reference against the literal stored in onCreate.
        return processName.get() == "browser";
    }

    public static String getProcessName() {
        return processName.get();
    }

    public static void updateProcessName() {
        // Skipped once onCreate has marked the browser process.
        if (!isBrowserProcess()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/proc/self/cmdline"));
                String line = reader.readLine();
                if (line != null) {
                    // Keeps only the colon, ASCII letters, digits and underscore, which drops dots
                    // and the NUL separators between arguments. The part after the first colon, if
                    // any, becomes the name. Example: com.example.app:sandbox followed by NUL
                    // gives comexampleapp:sandbox, then sandbox. Without a colon, the whole
                    // stripped string is kept.
                    line = line.replaceAll("[^:a-zA-Z0-9_]", "");
                    int colon = line.indexOf(58);
                    if (colon >= 0) {
                        line = line.substring(colon + 1);
                    }
                    processName.set(line);
                }
            } catch (FileNotFoundException e) {
                // The process name stays unchanged if cmdline can't be read.
            } catch (IOException e) {
                // The process name stays unchanged if cmdline can't be read.
            } finally {
                StringUtils.closeQuietly(reader);
            }
        }
    }
}
