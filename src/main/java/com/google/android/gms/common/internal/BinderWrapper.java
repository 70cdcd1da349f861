/*
 * Wraps one IBinder so it can travel inside a Parcel. The private constructor reads it with
 * readStrongBinder, and writeToParcel writes it with writeStrongBinder, so both sides use the same
 * single-binder layout.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;

import unnamed.BinderWrapperCreator;

@KeepName
public final class BinderWrapper implements Parcelable {
    public static final Parcelable.Creator<BinderWrapper> CREATOR = new BinderWrapperCreator();

    private IBinder binder;

    public BinderWrapper() {
        this.binder = null;
    }

    private BinderWrapper(Parcel in) {
        this.binder = null;
        this.binder = in.readStrongBinder();
    }

    /**
     * The marker byte is never read. This public overload only forwards to the private Parcel
     * reader.
     */
    public BinderWrapper(Parcel in, byte marker) {
        this(in);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        out.writeStrongBinder(this.binder);
    }
}
