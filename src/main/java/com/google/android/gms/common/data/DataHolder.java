/*
 * Holds tabular query results as column names plus an array of CursorWindows, along with a status
 * code and extras, and releases the windows when closed. close is guarded by the instance lock and
 * a closed flag, so the windows are released at most once. finalize closes any holder that still
 * has open windows and logs an error about the leak.
 */
package com.google.android.gms.common.data;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.io.Closeable;

import unnamed.DataBuilder;
import unnamed.DataBuilderImpl;
import unnamed.DataHolderCreator;
import unnamed.IoUtils;

@KeepName
public final class DataHolder extends zza
  implements Closeable
{
  public static final Parcelable.Creator<DataHolder> CREATOR = new DataHolderCreator();
  private static final DataBuilder EMPTY_BUILDER = new DataBuilderImpl(new String[0]);
  public final String[] columns;
  private boolean closed = false;
  private final Bundle extras;
  private boolean leakCheckEnabled = true;
  public Bundle metadata;
  public int rowCount;
  private final int statusCode;
  public final CursorWindow[] windows;
  private int version;
  public int[] windowEnds;

  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Writes columns, windows, status code and extras under ids 1 to 4 and the version under 1000;
    // the flags are passed on with the windows.
    int i = IoUtils.v(paramParcel, 20293);
    IoUtils.a(paramParcel, 1, this.columns);
    IoUtils.a(paramParcel, 2, this.windows, paramInt);
    IoUtils.b(paramParcel, 3, this.statusCode);
    IoUtils.a(paramParcel, 4, this.extras);
    IoUtils.b(paramParcel, 1000, this.version);
    IoUtils.w(paramParcel, i);
  }

  public DataHolder(int paramInt1, String[] paramArrayOfString, CursorWindow[] paramArrayOfCursorWindow, int paramInt2, Bundle paramBundle)
  {
    this.version = paramInt1;
    this.columns = paramArrayOfString;
    this.windows = paramArrayOfCursorWindow;
    this.statusCode = paramInt2;
    this.extras = paramBundle;
  }

  private boolean isClosed()
  {
    // Reads the flag under the same lock that close uses, so a finalizer thread sees a close done
    // on another thread.
    synchronized (this)
    {
      return this.closed;
    }
  }

  public final void close()
  {
    synchronized (this)
    {
      // A second call finds closed already set and does nothing, so each window is closed only
      // once.
      if (!this.closed)
      {
        this.closed = true;
        for (int i = 0; i < this.windows.length; i++)
          this.windows[i].close();
      }
    }
  }

  protected final void finalize()
    throws Throwable
  {
    try
    {
      // Windows still open at collection time were never released by the caller.
      if (this.leakCheckEnabled)
      {
        // A holder with no windows is never reported, since there is nothing to release.
        if ((this.windows.length > 0) && (!isClosed()))
        {
          close();
          String str1 = String.valueOf(toString());
          Log.e("DataBuffer", new StringBuilder(178 + String.valueOf(str1).length()).append("Internal data leak within a DataBuffer object detected!  Be sure to explicitly call release() on all DataBuffer extending objects when you are done with them. (internal object: ").append(str1).append(")").toString());
        }
      }
      return;
    }
    finally
    {
      // Runs in finally, so the superclass finalizer is reached even if closing or logging throws.
      super.finalize();
    }
  }
}
