package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import java.util.ArrayList;
import java.util.List;

final class MediaItemParcels
{
  MediaBrowserService.Result result;

  MediaItemParcels(MediaBrowserService.Result paramResult)
  {
    this.result = paramResult;
  }

  static List<MediaBrowser.MediaItem> convertParcels(List<Parcel> paramList)
  {
    List<MediaBrowser.MediaItem> localObject;
    // Null in, null out.
    if (paramList == null)
    {
      localObject = null;
    }
    else
    {
      localObject = new ArrayList<>();
      for (Parcel localParcel : paramList)
      {
        // Rewind so each item is read from the start; the parcel is recycled right after, so
        // callers must not use it again.
        localParcel.setDataPosition(0);
        MediaBrowser.MediaItem localMediaItem = MediaBrowser.MediaItem.CREATOR.createFromParcel(localParcel);
        localParcel.recycle();
        localObject.add(localMediaItem);
      }
    }
    return localObject;
  }
}
