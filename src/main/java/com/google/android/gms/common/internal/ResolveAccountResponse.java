/*
 * Holds the outcome of resolving an account: a ConnectionResult, an optional account-accessor
 * binder and two flags, written as fields 1 to 5 by writeToParcel. getAccountAccessor turns the
 * stored binder into an IAccountAccessor on demand. equals compares two responses by result and
 * binder.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.IAccountAccessor;
import unnamed.AccountAccessorProxy;
import unnamed.IoUtils;
import unnamed.ResolveAccountResponseCreator;

public final class ResolveAccountResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();

    public ConnectionResult connectionResult;

    private int version;

    private IBinder accountAccessor;

    public boolean saveDefaultAccount;

    public boolean fromCache;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        int beginObjectHeader = IoUtils.beginObjectHeader(out, 20293);
        IoUtils.writeInt(out, 1, this.version);
        IoUtils.write(out, 2, this.accountAccessor);
        IoUtils.write(out, 3, this.connectionResult, flags);
        IoUtils.write(out, 4, this.saveDefaultAccount);
        IoUtils.write(out, 5, this.fromCache);
        IoUtils.finishObjectHeader(out, beginObjectHeader);
    }

    /**
     * All five fields are stored as given, with no null checks.
     */
    public ResolveAccountResponse(int version, IBinder accountAccessor, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCache) {
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCache = fromCache;
    }

    /**
     * Returns null when no binder was given. For a remote binder, each call builds a new proxy, so
     * two calls return distinct objects.
     */
    public final IAccountAccessor getAccountAccessor() {
        if (this.accountAccessor == null) {
            return null;
        }
        IBinder binder = this.accountAccessor;
        // Prefer the local implementation; otherwise talk to the remote binder through a proxy.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
        return localInterface instanceof IAccountAccessor ? (IAccountAccessor) localInterface : new AccountAccessorProxy(binder);
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResolveAccountResponse)) {
            return false;
        }
        ResolveAccountResponse other = (ResolveAccountResponse) o;
        // Throws NullPointerException when connectionResult is null. Only connectionResult and
        // the raw accessor binder are compared; the two flags are ignored.
        return this.connectionResult.equals(other.connectionResult) && (this.accountAccessor == null ? other.accountAccessor == null : this.accountAccessor.equals(other.accountAccessor));
    }
}
