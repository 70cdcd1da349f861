/*
 * Holds a MediaBrowserService.Result and converts parceled media items back into MediaItem
 * objects.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import java.util.ArrayList;
import java.util.List;

final class ResultHolder {
    MediaBrowserService.Result result;
    
    ResultHolder(MediaBrowserService.Result result) {
        this.result = result;
    }
    
    static List<MediaBrowser.MediaItem> parseItems(List<Parcel> itemParcels) {
        List<MediaBrowser.MediaItem> result;
        if (itemParcels == null) {
            result = null;
        } else {
            result = new ArrayList<>();
            for (Parcel itemData : itemParcels) {
                // Each parcel is rewound before it is read and recycled afterwards, so callers
                // must not reuse the list's parcels. A null list yields null.
                itemData.setDataPosition(0);
                MediaBrowser.MediaItem item = MediaBrowser.MediaItem.CREATOR.createFromParcel(itemData);
                itemData.recycle();
                result.add(item);
            }
        }
        return result;
    }
}
