/*
 * Describes a service request as a safe-parcelable record of numbered fields. The one-argument
 * constructor starts a fresh request at version 3 with default flags. The full constructor takes
 * every field and, depending on the version, either keeps the account-accessor binder alongside an
 * explicit Account or turns the binder into an Account and drops the binder. writeToParcel then
 * writes the fields between an object header and its finish call.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.AccountAccessorProxy;
import unnamed.AccountAccessorUtils;
import unnamed.CommonConstants;
import unnamed.GetServiceRequestCreator;
import unnamed.IAccountAccessor;
import unnamed.IoUtils;

public final class GetServiceRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new GetServiceRequestCreator();

    private int version;

    private int clientType;

    private int flags;

    public String packageName;

    public IBinder accountAccessor;

    public Scope[] scopes;

    public Bundle extras;

    public Account account;

    public Feature[] availableFeatures;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        // The returned position must be handed to finishObjectHeader after the last field is
        // written, which closes the object.
        int beginObjectHeader = IoUtils.beginObjectHeader(out, 20293);
        IoUtils.writeInt(out, 1, this.version);
        IoUtils.writeInt(out, 2, this.clientType);
        IoUtils.writeInt(out, 3, this.flags);
        IoUtils.write(out, 4, this.packageName);
        IoUtils.write(out, 5, this.accountAccessor);
        IoUtils.write(out, 6, this.scopes, flags);
        IoUtils.write(out, 7, this.extras);
        IoUtils.write(out, 8, this.account, flags);
        // Field numbers jump from 8 to 10, so field 9 is not written by this class.
        IoUtils.write(out, 10, this.availableFeatures, flags);
        IoUtils.finishObjectHeader(out, beginObjectHeader);
    }

    public GetServiceRequest(int serviceId) {
        this.version = 3;
        this.flags = CommonConstants.DEFAULT_FLAGS;
        // The argument is stored as clientType. packageName, scopes, extras, account and features
        // stay null until they are set through the public fields.
        this.clientType = serviceId;
    }

    public GetServiceRequest(int version, int clientType, int flags, String packageName, IBinder accountAccessor, Scope[] scopes, Bundle extras, Account account, Feature[] availableFeatures) {
        this.version = version;
        this.clientType = clientType;
        this.flags = flags;
        // A package name equal to this literal is replaced by the literal itself, so the stored
        // string has the same content either way.
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // Below version 2 the account is resolved from the accessor binder.
        if (version < 2) {
            // In this branch the accessor binder is not kept and the account parameter is ignored.
            // With a null binder the account ends up null.
            Account resolvedAccount = null;
            if (accountAccessor != null) {
                IBinder binder = accountAccessor;
                IAccountAccessor accessor = null;
                if (binder != null) {
                    // queryLocalInterface yields the in-process implementation when there is one.
                    // Otherwise a proxy wraps the binder for remote calls.
                    IInterface localInterface = accountAccessor.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    if (localInterface instanceof IAccountAccessor) {
                        accessor = (IAccountAccessor) localInterface;
                    } else {
                        accessor = new AccountAccessorProxy(accountAccessor);
                    }
                }
                resolvedAccount = AccountAccessorUtils.toAccount(accessor);
            }
            this.account = resolvedAccount;
        } else {
            this.accountAccessor = accountAccessor;
            this.account = account;
        }
        this.scopes = scopes;
        this.extras = extras;
        this.availableFeatures = availableFeatures;
    }
}
