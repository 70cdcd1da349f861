/*
 * Carries the result of a proxied request as a parcelable value: a status code, a PendingIntent,
 * an error code, a header Bundle and body bytes, plus a version code. writeToParcel tags each
 * field inside an object header opened and closed through IoUtils. CREATOR is a
 * ProxyResponseCreator, the Parcelable.Creator that rebuilds instances from a Parcel.
 */
package com.google.android.gms.auth.api.proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.IoUtils;
import unnamed.ProxyResponseCreator;

public class ProxyResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProxyResponse> CREATOR;
    public final PendingIntent pendingIntent;
    public final int statusCode;
    public final byte[] body;
    private int versionCode;
    public final int errorCode;
    private Bundle headers;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int objectHeader = IoUtils.beginObjectHeader(dest, 20293);
        IoUtils.writeInt(dest, 1, statusCode);
        // The caller's flags are passed on so the nested PendingIntent is written with the same
        // parcel flags as this object.
        IoUtils.writeParcelable(dest, 2, pendingIntent, flags);
        IoUtils.writeInt(dest, 3, errorCode);
        IoUtils.writeBundle(dest, 4, headers);
        IoUtils.writeByteArray(dest, 5, body);
        // The version code goes under tag 1000, apart from the data tags 1 to 5, and must be
        // written before the header is finished.
        IoUtils.writeInt(dest, 1000, versionCode);
        IoUtils.finishObjectHeader(dest, objectHeader);
    }

    public ProxyResponse(final int versionCode, final int statusCode, final PendingIntent pendingIntent, final int errorCode, final Bundle headers, final byte[] body) {
        super();
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.headers = headers;
        this.body = body;
        this.pendingIntent = pendingIntent;
    }

    static {
        CREATOR = new ProxyResponseCreator();
    }
}
