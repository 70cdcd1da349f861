/*
 * Media browser service that forwards each children request to its KeyedListener, with the parent
 * id and the result wrapped in MediaItemParcels; the options bundle is not used.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import java.util.List;

final class MediaChildrenLoader
  extends ItemBrowserService
{
  MediaChildrenLoader(Context paramContext, KeyedListener paramKeyedListener)
  {
    super(paramContext, paramKeyedListener);
  }

  @Override
  public final void onLoadChildren(String paramString, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> paramResult, Bundle paramBundle)
  {
    ((KeyedListener)this.listener).onEntry(paramString, new MediaItemParcels(paramResult));
  }
}
