/*
 * Receives the result for one image URI and hands the file descriptor it carries to the owning
 * ImageManager's executor as a LoadImageTask. The load therefore runs on the executor rather than
 * on the thread that delivered the result.
 */
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.ResultReceiver;

import com.google.android.gms.common.annotation.KeepName;

import java.util.ArrayList;

import unnamed.ImageRequest;
import unnamed.LoadImageTask;

@KeepName
public final class ImageManager$ImageReceiver extends ResultReceiver
{

  private ArrayList<ImageRequest> requests;
  private Uri uri;
  private ImageManager manager;

  /**
   * Returns the live list, not a copy, so changes made through it are seen by this receiver.
   */
  public static ArrayList getRequests(ImageManager$ImageReceiver paramImageReceiver)
  {
    return paramImageReceiver.requests;
  }

  public final void onReceiveResult(int paramInt, Bundle paramBundle)
  {
    // The result code is ignored; only the descriptor stored under this extra key is used.
    ParcelFileDescriptor localParcelFileDescriptor = (ParcelFileDescriptor)paramBundle.getParcelable("com.google.android.gms.extra.fileDescriptor");
    this.manager.executor.execute(new LoadImageTask(this.manager, this.uri, localParcelFileDescriptor));
  }

  protected ImageManager$ImageReceiver(ImageManager paramImageManager, Uri paramUri)
  {
    // No handler: the result is delivered on the thread that sends it.
    super((Handler) null);
    this.manager = paramImageManager;
    this.uri = paramUri;
  }
}
