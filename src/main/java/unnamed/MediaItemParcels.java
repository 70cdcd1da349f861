/*
 * Holds a media browser result and rebuilds media items from parcels. Null input gives null, and
 * an empty list gives an empty list.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import java.util.ArrayList;
import java.util.List;

final class MediaItemParcels
{
  MediaBrowserService.Result result;

  MediaItemParcels(MediaBrowserService.Result mediaResult)
  {
    this.result = mediaResult;
  }

  static List<MediaBrowser.MediaItem> convertParcels(List<Parcel> parcels)
  {
    List<MediaBrowser.MediaItem> items;
    if (parcels == null)
    {
      items = null;
    }
    else
    {
      items = new ArrayList<>();
      for (Parcel parcel : parcels)
      {
        // Reading starts at the current position, so each parcel is rewound first; it is recycled
        // once read and must not be used afterwards.
        parcel.setDataPosition(0);
        MediaBrowser.MediaItem item = MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        items.add(item);
      }
    }
    return items;
  }
}
