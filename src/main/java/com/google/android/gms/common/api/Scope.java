/*
 * Wraps a scope URI string as a parcelable value whose identity is the URI alone: equality, hash
 * and text form all come from scopeUri, while the version number travels only through the parcel.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.zza;

import unnamed.IoUtils;
import unnamed.ScopeCreator;

public final class Scope extends zza
  implements ReflectedParcelable
{
  public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();
  private int version;
  public final String scopeUri;

  /**
   * Only scopeUri decides equality, so two scopes with the same URI but different versions are
   * equal; hashCode uses the same field to stay consistent with this.
   */
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    if (!(paramObject instanceof Scope))
      return false;
    return this.scopeUri.equals(((Scope)paramObject).scopeUri);
  }

  public final int hashCode()
  {
    return this.scopeUri.hashCode();
  }

  public final String toString()
  {
    return this.scopeUri;
  }

  /**
   * Writes the version under field id 1 and the URI under id 2; the value returned by v is handed
   * back to w after the fields are written.
   */
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    int i = IoUtils.v(paramParcel, 20293);
    IoUtils.b(paramParcel, 1, this.version);
    IoUtils.a(paramParcel, 2, this.scopeUri);
    IoUtils.w(paramParcel, i);
  }

  public Scope(int paramInt, String paramString)
  {
    IoUtils.a(paramString, (Object) "scopeUri must not be null or empty");
    this.version = paramInt;
    this.scopeUri = paramString;
  }

  /**
   * Fixes the version at 1.
   */
  public Scope(String paramString)
  {
    this(1, paramString);
  }
}
