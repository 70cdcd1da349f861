/*
 * Carries an Account, a session id and a sign-in account as a safe-parcelable record.
 * writeToParcel emits them as fields 2 to 4 after the version in field 1, bracketed by an object
 * header and its finish call.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.IoUtils;
import unnamed.ResolveAccountRequestCreator;

public final class ResolveAccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new ResolveAccountRequestCreator();

    private int version;

    private final Account account;

    private final int sessionId;

    private final GoogleSignInAccount signInAccount;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int flags) {
        int beginObjectHeader = IoUtils.beginObjectHeader(out, 20293);
        IoUtils.writeInt(out, 1, this.version);
        // The parcel flags passed to writeToParcel go on to the nested Account and
        // GoogleSignInAccount writers.
        IoUtils.write(out, 2, this.account, flags);
        IoUtils.writeInt(out, 3, this.sessionId);
        IoUtils.write(out, 4, this.signInAccount, flags);
        IoUtils.finishObjectHeader(out, beginObjectHeader);
    }

    public ResolveAccountRequest(int version, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    public ResolveAccountRequest(Account account, int sessionId, GoogleSignInAccount signInAccount) {
        // Callers that do not give an explicit version get version 2.
        this(2, account, sessionId, signInAccount);
    }
}
