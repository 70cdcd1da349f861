/*
 * Represents the outcome of an operation as a status code with an optional message and
 * PendingIntent, and serves as its own Result because getStatus returns itself. Shared constants
 * for common codes are built once when the class loads. Equality, hashing and parceling all cover
 * version, code, message and resolution.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.Arrays;

import unnamed.IoUtils;
import unnamed.Result;
import unnamed.StatusCreator;

public final class Status extends zza
  implements Result, ReflectedParcelable
{
  public static final Status CANCELED;
  public static final Parcelable.Creator<Status> CREATOR;
  public static final Status INTERNAL_ERROR;
  public static final Status INTERRUPTED;
  private static Status PENDING_RESULT;
  public static final Status SUCCESS;
  public static final Status TIMEOUT;
  /**
   * Field initializers and the static block run in textual order, so UNKNOWN_RESULT is built
   * before the block creates the other constants.
   */
  private static Status UNKNOWN_RESULT = new Status(18);
  private final int statusCode;
  public final String statusMessage;
  private final PendingIntent resolution;
  private int version;

  static
  {
    SUCCESS = new Status(0);
    INTERRUPTED = new Status(14);
    INTERNAL_ERROR = new Status(8);
    TIMEOUT = new Status(15);
    CANCELED = new Status(16);
    PENDING_RESULT = new Status(17);
    CREATOR = new StatusCreator();
  }

  @Override
  public final Status getStatus()
  {
    return this;
  }

  /**
   * Any code of zero or below counts as success: SUCCESS (0) gives true, INTERNAL_ERROR (8) gives
   * false, and a negative code would also give true.
   */
  public final boolean isSuccess()
  {
    return this.statusCode <= 0;
  }

  public final int getStatusCode()
  {
    return this.statusCode;
  }

  public final String toString()
  {
    // Prints the message when one is set, otherwise the result of passing the code to IoUtils.b,
    // followed by the resolution.
    return IoUtils.d(this).a("statusCode", this.statusMessage != null ? this.statusMessage : IoUtils.b(this.statusCode)).a("resolution", this.resolution).toString();
  }

  public final boolean equals(Object paramObject)
  {
    if ((paramObject instanceof Status))
    {
      Status localStatus = (Status)paramObject;
      // Version and code are compared directly, and the message and resolution through helper
      // calls; hashCode mixes the same four values so that equal statuses hash alike.
      return (this.version == localStatus.version) && (this.statusCode == localStatus.statusCode) && (IoUtils.a((Object) this.statusMessage, (Object) localStatus.statusMessage)) && (IoUtils.a(this.resolution, localStatus.resolution));
    }
    return false;
  }

  public final int hashCode()
  {
    return Arrays.hashCode(new Object[] { Integer.valueOf(this.version), Integer.valueOf(this.statusCode), this.statusMessage, this.resolution });
  }

  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    int i = IoUtils.v(paramParcel, 20293);
    IoUtils.b(paramParcel, 1, this.statusCode);
    IoUtils.a(paramParcel, 2, this.statusMessage);
    IoUtils.a(paramParcel, 3, this.resolution, paramInt);
    // The version goes under field id 1000, apart from the payload ids 1 to 3.
    IoUtils.b(paramParcel, 1000, this.version);
    IoUtils.w(paramParcel, i);
  }

  /**
   * Delegates through the message constructor, so a bare code yields version 1, a null message and
   * no resolution.
   */
  public Status(int paramInt)
  {
    this(paramInt, null);
  }

  public Status(int paramInt1, int paramInt2, String paramString, PendingIntent paramPendingIntent)
  {
    this.version = paramInt1;
    this.statusCode = paramInt2;
    this.statusMessage = paramString;
    this.resolution = paramPendingIntent;
  }

  public Status(int paramInt, String paramString)
  {
    this(1, paramInt, paramString, null);
  }

  public Status(int paramInt, String paramString, PendingIntent paramPendingIntent)
  {
    this(1, paramInt, paramString, paramPendingIntent);
  }
}
