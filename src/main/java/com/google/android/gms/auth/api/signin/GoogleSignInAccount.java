/*
 * Holds a signed-in account's profile: ids, token, email, names, photo URI, server auth code,
 * expiration time and granted scopes. It has two serial forms, a tagged Parcel written by
 * writeToParcel and a JSON object built by toJson and read back by fromJson. equals and hashCode
 * both compare the toJson string, which is why toJson sorts the granted scopes with the shared
 * comparator first. The static block sets the clock, the comparator and the CREATOR before any
 * instance is used.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Clock;
import unnamed.DefaultClock;
import unnamed.GoogleSignInAccountCreator;
import unnamed.IoUtils;
import unnamed.ScopeComparator;

public class GoogleSignInAccount extends AbstractSafeParcelable implements ReflectedParcelable {
    private static Clock clock;
    /**
     * Shared by every instance; it gives toJson one fixed scope order, so equal accounts produce
     * identical JSON text.
     */
    private static Comparator<Scope> scopeComparator;
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR;
    public String obfuscatedId;
    private int versionCode;
    private String id;
    private String tokenId;
    private String email;
    private String displayName;
    private Uri photoUrl;
    private String serverAuthCode;
    private long expirationTime;
    private List<Scope> grantedScopes;
    private String givenName;
    private String familyName;

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Fields use tags 1 to 12 in declaration order, and here the version code takes tag 1
        // rather than tag 1000.
        final int beginObjectHeader = IoUtils.beginObjectHeader(parcel, 20293);
        IoUtils.writeInt(parcel, 1, this.versionCode);
        IoUtils.writeString(parcel, 2, this.id);
        IoUtils.writeString(parcel, 3, this.tokenId);
        IoUtils.writeString(parcel, 4, this.email);
        IoUtils.writeString(parcel, 5, this.displayName);
        IoUtils.writeParcelable(parcel, 6, this.photoUrl, n);
        IoUtils.writeString(parcel, 7, this.serverAuthCode);
        IoUtils.writeLong(parcel, 8, this.expirationTime);
        IoUtils.writeString(parcel, 9, this.obfuscatedId);
        IoUtils.writeTypedList(parcel, 10, this.grantedScopes);
        IoUtils.writeString(parcel, 11, this.givenName);
        IoUtils.writeString(parcel, 12, this.familyName);
        IoUtils.finishObjectHeader(parcel, beginObjectHeader);
    }

    public final JSONObject toJson() {
        final JSONObject jsonObject = new JSONObject();
        try {
            if (this.id != null) {
                jsonObject.put("id", (Object) this.id);
            }
            if (this.tokenId != null) {
                jsonObject.put("tokenId", (Object) this.tokenId);
            }
            if (this.email != null) {
                jsonObject.put("email", (Object) this.email);
            }
            if (this.displayName != null) {
                jsonObject.put("displayName", (Object) this.displayName);
            }
            if (this.givenName != null) {
                jsonObject.put("givenName", (Object) this.givenName);
            }
            if (this.familyName != null) {
                jsonObject.put("familyName", (Object) this.familyName);
            }
            if (this.photoUrl != null) {
                jsonObject.put("photoUrl", (Object) this.photoUrl.toString());
            }
            if (this.serverAuthCode != null) {
                jsonObject.put("serverAuthCode", (Object) this.serverAuthCode);
            }
            jsonObject.put("expirationTime", this.expirationTime);
            jsonObject.put("obfuscatedIdentifier", (Object) this.obfuscatedId);
            final JSONArray jsonArray = new JSONArray();
            // Sorted so that the JSON form is stable for equals/hashCode
            Collections.sort(this.grantedScopes, GoogleSignInAccount.scopeComparator);
            // The sort changes the account's own list, so calling toJson, and therefore equals or
            // hashCode, reorders grantedScopes; each scope then adds only its scopeUri string.
            final Iterator<Scope> iterator = this.grantedScopes.iterator();
            while (iterator.hasNext()) {
                jsonArray.put((Object) iterator.next().scopeUri);
            }
            jsonObject.put("grantedScopes", (Object) jsonArray);
            return jsonObject;
        }
        catch (JSONException ex) {
            // Wrapping JSONException in an unchecked exception lets equals and hashCode call
            // toJson without a handler.
            throw new RuntimeException(ex);
        }
    }

    public GoogleSignInAccount(final int versionCode, final String id, final String tokenId, final String email, final String displayName, final Uri photoUrl, final String serverAuthCode, final long expirationTime, final String obfuscatedId, final List<Scope> grantedScopes, final String givenName, final String familyName) {
        super();
        this.versionCode = versionCode;
        this.id = id;
        this.tokenId = tokenId;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.serverAuthCode = serverAuthCode;
        this.expirationTime = expirationTime;
        this.obfuscatedId = obfuscatedId;
        this.grantedScopes = grantedScopes;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public static GoogleSignInAccount fromJson(final String s) throws JSONException {
        if (TextUtils.isEmpty((CharSequence) s)) {
            return null;
        }
        final JSONObject jsonObject = new JSONObject(s);
        // A missing or empty photoUrl gives a null Uri, the same as toJson omitting a null photo.
        final String optString = jsonObject.optString("photoUrl", null);
        Uri parse;
        if (!TextUtils.isEmpty((CharSequence) optString)) {
            parse = Uri.parse(optString);
        }
        else {
            parse = null;
        }
        // toJson stores expirationTime as a number, and getString turns it back into text: 1500
        // becomes "1500", which parses to 1500.
        final Long value = Long.parseLong(jsonObject.getString("expirationTime"));
        // Gathering scopes in a HashSet drops duplicates that Scope treats as equal, so the list
        // order follows the set rather than the JSON array.
        final HashSet set = new HashSet();
        final JSONArray jsonArray = (JSONArray)jsonObject.getJSONArray("grantedScopes");
        for (int length = jsonArray.length(), i = 0; i < length; ++i) {
            set.add((Object)new Scope(jsonArray.getString(i)));
        }
        // Unlike the other optional fields, id has no null fallback, so a missing id comes back as
        // an empty string.
        final String optString2 = jsonObject.optString("id");
        final String optString3 = jsonObject.optString("tokenId", null);
        final String optString4 = jsonObject.optString("email", null);
        final String optString5 = jsonObject.optString("displayName", null);
        final String optString6 = jsonObject.optString("givenName", null);
        final String optString7 = jsonObject.optString("familyName", null);
        final String string = jsonObject.getString("obfuscatedIdentifier");
        Long n2 = value;
        if (value == null) {
            n2 = (GoogleSignInAccount.clock.currentTimeMillis() / 1000L);
        }
        // The version code is fixed at 3, and serverAuthCode is passed as null here and filled in
        // from the JSON on the next line.
        final GoogleSignInAccount googleSignInAccount = new GoogleSignInAccount(3, optString2, optString3, optString4, optString5, parse, null, n2, IoUtils.normalize(string), new ArrayList(IoUtils.asCollection(set)), optString6, optString7);
        googleSignInAccount.serverAuthCode = jsonObject.optString("serverAuthCode", (String)null);
        return googleSignInAccount;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof GoogleSignInAccount)) {
            return false;
        }
        // Equality rests on the JSON text, so versionCode, which toJson never writes, plays no
        // part. Both accounts sort their own scope lists in the process.
        return ((GoogleSignInAccount)o).toJson().toString().equals(this.toJson().toString());
    }

    @Override
    public int hashCode() {
        // Built from the same JSON string as equals, so accounts that are equal always share a
        // hash code.
        return this.toJson().toString().hashCode();
    }

    static {
        GoogleSignInAccount.clock = DefaultClock.getInstance();
        GoogleSignInAccount.scopeComparator = new ScopeComparator();
        CREATOR = new GoogleSignInAccountCreator();
    }
}
