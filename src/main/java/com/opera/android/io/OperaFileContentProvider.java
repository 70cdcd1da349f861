/*
 * Serves files through content URIs of this provider: wrapUri packs an original URI into the "o"
 * query parameter of the base URI, and query, getType and openFile unpack it with
 * OperaFile.fromString, then hand the work to that OperaFile or to the content resolver. Calls
 * from this app's own process get null, and insert, delete and update change nothing.
 */
package com.opera.android.io;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;

import unnamed.OperaFile;
import unnamed.StringUtils;

@TargetApi(13)
public class OperaFileContentProvider extends ContentProvider {

    public static Uri wrapUri(Uri origin) {
        Uri.Builder b = baseUri.buildUpon();
        b.appendQueryParameter("o", origin.toString());
        return b.build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isSelfCall()) {
            return null;
        }

        String originString = StringUtils.getQueryParam(uri, "o");

        if (TextUtils.isEmpty(originString)) {
            return null;
        }

        OperaFile origin = OperaFile.fromString(originString);
        Cursor cursor = null;

        // A RuntimeException from the target provider is swallowed, so the query answers null.
        try {
            cursor = getContext().getContentResolver().query(origin.getUri(), projection, selection, selectionArgs, sortOrder);
        } catch (RuntimeException e) {
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        if (isSelfCall()) {
            return null;
        }

        String originString = StringUtils.getQueryParam(uri, "o");

        if (TextUtils.isEmpty(originString)) {
            return "*/*";
        }

        OperaFile origin = OperaFile.fromString(originString);
        return origin.getMimeType();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (isSelfCall()) {
            return null;
        }

        String originString = StringUtils.getQueryParam(uri, "o");

        if (!TextUtils.isEmpty(originString)) {
            OperaFile origin = OperaFile.fromString(originString);
            return origin.openFileDescriptor2(mode);
        }

        return null;
    }

    private static boolean isSelfCall() {
        // Binder.getCallingPid returns this process's own id outside an IPC call too, so direct
        // in-process use is also refused.
        return Binder.getCallingPid() == android.os.Process.myPid();
    }

    private static final Uri baseUri = Uri.parse("content://com.opera.mini.nativf.operafile/");
}
