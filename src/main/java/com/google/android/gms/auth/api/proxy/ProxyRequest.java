/*
 * Describes an HTTP-style request as a parcelable value: a URL, an integer method code, a timeout,
 * body bytes and a header Bundle, plus a version code. writeToParcel writes each field under its
 * own numeric tag between the object header opened and closed through IoUtils. CREATOR is a
 * ProxyRequestCreator, the Parcelable.Creator that rebuilds instances from a Parcel. The method
 * codes are plain int constants assigned in the static block.
 */
package com.google.android.gms.auth.api.proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.IoUtils;
import unnamed.ProxyRequestCreator;

public class ProxyRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProxyRequest> CREATOR;
    public static final int METHOD_GET;
    public static final int METHOD_POST;
    public static final int METHOD_PUT;
    public static final int METHOD_DELETE;
    public static final int METHOD_HEAD;
    public static final int METHOD_OPTIONS;
    public static final int METHOD_TRACE;
    public static final int METHOD_PATCH;
    public static final int METHOD_PATCH_ALIAS;
    public final byte[] body;
    private int versionCode;
    private Bundle headers;
    public final String url;
    public final int method;
    public final long timeout;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The returned header position must be handed to finishObjectHeader once every field is
        // written; data fields use tags 1 to 5 and the version code uses tag 1000.
        int objectHeader = IoUtils.beginObjectHeader(dest, 20293);
        IoUtils.writeString(dest, 1, url);
        IoUtils.writeInt(dest, 2, method);
        IoUtils.writeLong(dest, 3, timeout);
        IoUtils.writeByteArray(dest, 4, body);
        IoUtils.writeBundle(dest, 5, headers);
        IoUtils.writeInt(dest, 1000, versionCode);
        IoUtils.finishObjectHeader(dest, objectHeader);
    }

    public ProxyRequest(final int versionCode, final String url, final int method, final long timeout, final byte[] body, final Bundle headers) {
        super();
        this.versionCode = versionCode;
        this.url = url;
        this.method = method;
        this.timeout = timeout;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public String toString() {
        // The capacity is the URL text length plus 42: the fixed text "ProxyRequest[ url: ", ",
        // method: " and " ]" takes 19 + 10 + 2 = 31 characters, leaving 11 for the longest int,
        // such as -2147483648. String.valueOf makes a null url count and print as "null".
        return String.valueOf(new StringBuilder(String.valueOf(url).length() + 42).append("ProxyRequest[ url: ").append(url).append(", method: ").append(method).append(" ]"));
    }

    static {
        METHOD_GET = 0;
        METHOD_POST = 1;
        METHOD_PUT = 2;
        METHOD_DELETE = 3;
        METHOD_HEAD = 4;
        METHOD_OPTIONS = 5;
        METHOD_TRACE = 6;
        METHOD_PATCH = 7;
        // METHOD_PATCH_ALIAS shares code 7 with METHOD_PATCH, so once stored in method the two
        // cannot be told apart.
        METHOD_PATCH_ALIAS = 7;
        CREATOR = new ProxyRequestCreator();
    }
}
