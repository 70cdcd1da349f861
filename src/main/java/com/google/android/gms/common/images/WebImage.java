/*
 * Describes an image by its URL and pixel size as a parcelable value; equality, hashing and text
 * use the URL, width and height, while the version is only carried through the parcel.
 */
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.Arrays;
import java.util.Locale;

import unnamed.IoUtils;
import unnamed.WebImageCreator;

public final class WebImage extends zza
{
  public static final Parcelable.Creator<WebImage> CREATOR = new WebImageCreator();
  private final int height;
  private int version;
  private final Uri url;
  private final int width;

  /**
   * The version is left out, so images that differ only in version are equal; hashCode covers the
   * same three fields.
   */
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject)
      return true;
    if ((paramObject == null) || (!(paramObject instanceof WebImage)))
      return false;
    WebImage localWebImage = (WebImage)paramObject;
    return (IoUtils.a(this.url, localWebImage.url)) && (this.width == localWebImage.width) && (this.height == localWebImage.height);
  }

  public final int hashCode()
  {
    return Arrays.hashCode(new Object[] { this.url, Integer.valueOf(this.width), Integer.valueOf(this.height) });
  }

  public final String toString()
  {
    // Locale.US keeps the digits in ASCII whatever the default locale is; a 640 by 480 image
    // prints as "Image 640x480 " followed by its URL.
    return String.format(Locale.US, "Image %dx%d %s", new Object[] { Integer.valueOf(this.width), Integer.valueOf(this.height), this.url.toString() });
  }

  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // The version goes under id 1, then the URL, width and height under ids 2 to 4.
    int i = IoUtils.v(paramParcel, 20293);
    IoUtils.b(paramParcel, 1, this.version);
    IoUtils.a(paramParcel, 2, this.url, paramInt);
    IoUtils.b(paramParcel, 3, this.width);
    IoUtils.b(paramParcel, 4, this.height);
    IoUtils.w(paramParcel, i);
  }

  public WebImage(int paramInt1, Uri paramUri, int paramInt2, int paramInt3)
  {
    this.version = paramInt1;
    this.url = paramUri;
    this.width = paramInt2;
    this.height = paramInt3;
  }
}
