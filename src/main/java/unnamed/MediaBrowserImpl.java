/*
 * Bridges a MediaBrowserServiceBase to the framework MediaBrowserService. onCreate2 builds the
 * framework service object through ResultFlagsAccessor, then calls its onCreate. onLoadChildren
 * gives the context a ResultSender whose onDeliver writes each MediaItem into a Parcel, copies the
 * flags onto the held framework result and sends the items parsed back from those parcels.
 */
package unnamed;

import android.os.Parcel;
import android.service.media.MediaBrowserService;
import android.support.v4.media.MediaBrowserCompat;

import java.util.ArrayList;
import java.util.List;

final class MediaBrowserImpl extends MediaBrowserImplBase implements ServiceProxy {

    final MediaBrowserServiceBase context;

    MediaBrowserImpl(MediaBrowserServiceBase context) {
        super(context);

        this.context = context;
    }

    @Override
    public void onCreate2() {
        // serviceObject has to be set before the cast and onCreate on the next line.
        this.serviceObject = ResultFlagsAccessor.create(this.context, this);
        ((MediaBrowserService) this.serviceObject).onCreate();
    }

    @Override
    public void onLoadChildren(final String parentId, final ResultHolder holder) {
        ResultSender sender = new ResultSender(parentId) {
            @Override
            void onDeliver(Object value, int flags) {
                List<MediaBrowserCompat.MediaItem> result = (List<MediaBrowserCompat.MediaItem>) value;
                // A null result stays null instead of becoming an empty list, and parseItems gets
                // that null.
                List<Parcel> parcels = null;
                if (result != null) {
                    parcels = new ArrayList<>();
                    for (MediaBrowserCompat.MediaItem item : result) {
                        Parcel parcel = Parcel.obtain();
                        // Each item goes into its own Parcel from Parcel.obtain, with write flags
                        // 0.
                        item.writeToParcel(parcel, 0);
                        parcels.add(parcel);
                    }
                }
                ResultHolder r = holder;
                // Copy the flags onto the framework result via reflection; failures are ignored
                try {
                    ResultFlagsAccessor.resultFlagsField.setInt(r.result, flags);
                } catch (IllegalAccessException e) {
                }
                r.result.sendResult(ResultHolder.parseItems(parcels));
            }
        };
        this.context.loadChildren(sender);

    }
}
