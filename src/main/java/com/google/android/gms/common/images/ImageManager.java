/*
 * Holds the state for loading images. It keeps a process-wide lock and set of pending URIs, and
 * per-instance maps that link requests and URIs to their receivers and URIs to their last load
 * times, plus the context, handler, cache, loader and executor. The static accessors return these
 * objects themselves, not copies, so other classes read and change the same shared state.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import unnamed.ImageCache;
import unnamed.ImageLoader;
import unnamed.ImageRequest;

public final class ImageManager
{
  private static final Object LOCK = new Object();
  /**
   * Static, so a single set is shared by every ImageManager in the process.
   */
  private static HashSet<Uri> pendingUris = new HashSet();

  private Map<ImageRequest, ImageManager$ImageReceiver> requestReceivers;

  private Map<Uri, Long> lastLoadTimes;

  private Map<Uri, ImageManager$ImageReceiver> uriReceivers;
  private Context context;
  /**
   * Package-private so ImageManager$ImageReceiver can submit load tasks to it directly.
   */
  ExecutorService executor;
  private Handler handler;
  private ImageCache imageCache;
  private ImageLoader imageLoader;

  public static Object getLock()
  {
    return LOCK;
  }

  public static Map getRequestReceivers(ImageManager paramImageManager)
  {
    return paramImageManager.requestReceivers;
  }

  public static Context getContext(ImageManager paramImageManager)
  {
    return paramImageManager.context;
  }

  public static HashSet getPendingUris()
  {
    return pendingUris;
  }

  public static ImageLoader getImageLoader(ImageManager paramImageManager)
  {
    return paramImageManager.imageLoader;
  }

  public static Map getLastLoadTimes(ImageManager paramImageManager)
  {
    return paramImageManager.lastLoadTimes;
  }

  public static Map getUriReceivers(ImageManager paramImageManager)
  {
    return paramImageManager.uriReceivers;
  }

  public static Handler getHandler(ImageManager paramImageManager)
  {
    return paramImageManager.handler;
  }

  public static ImageCache getImageCache(ImageManager paramImageManager)
  {
    return paramImageManager.imageCache;
  }
}
