/*
 * Packs a version, an API level, a flags value and an array of scopes into a safe-parcelable
 * record. The constructor stores them unchanged, and writeToParcel writes them as fields 1 to 4 in
 * that order.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.IoUtils;
import unnamed.ScopeRequestCreator;

public final class ScopeRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ScopeRequest> CREATOR = new ScopeRequestCreator();

    private int version;

    private final int apiLevel;

    private final int flags;

    @Deprecated
    private final Scope[] scopes;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        int beginObjectHeader = IoUtils.beginObjectHeader(out, 20293);
        IoUtils.writeInt(out, 1, this.version);
        IoUtils.writeInt(out, 2, this.apiLevel);
        // The parameter named flags shadows the field here. The stored field is written as field
        // 3, while the parcel flags go to the Scope array writer.
        IoUtils.writeInt(out, 3, this.flags);
        IoUtils.write(out, 4, this.scopes, flags);
        IoUtils.finishObjectHeader(out, beginObjectHeader);
    }

    public ScopeRequest(int version, int apiLevel, int flags, Scope[] scopes) {
        this.version = version;
        this.apiLevel = apiLevel;
        this.flags = flags;
        this.scopes = scopes;
    }
}
