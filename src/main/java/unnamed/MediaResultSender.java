/*
 * Turns a reply held as a Parcel, or as a List of Parcels, into MediaBrowser.MediaItem objects and
 * sends it through a MediaBrowserService.Result. Any other value, including null, is sent as null.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import java.util.ArrayList;
import java.util.List;

final class MediaResultSender<T>
{
    MediaBrowserService.Result result;
    
    MediaResultSender(final MediaBrowserService.Result result) {
        this.result = result;
    }
    
    public final void send(final T t) {
        if (t instanceof List) {
            final MediaBrowserService.Result result = this.result;
            final List list = (List)t;
            ArrayList<Object> sendResult = null;
            if (list != null) {
                sendResult = new ArrayList<Object>();
                // Each parcel is rewound to position 0 before reading and recycled afterwards, so
                // the caller must not reuse it.
                for (final Parcel parcel : (List<Parcel>)list) {
                    parcel.setDataPosition(0);
                    sendResult.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                    parcel.recycle();
                }
            }
            // An empty list sends an empty result list, not null.
            result.sendResult(sendResult);
        }
        else if (t instanceof Parcel) {
            final Parcel parcel2 = (Parcel)t;
            parcel2.setDataPosition(0);
            this.result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel2));
            parcel2.recycle();
        }
        else {
            this.result.sendResult(null);
        }
    }
}
