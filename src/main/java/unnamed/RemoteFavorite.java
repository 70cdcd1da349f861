/*
 * Bar entry for a remote ad item; it keeps the open type so that a click builds an ad action with
 * the item's URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public final class RemoteFavorite extends BarFavorite {
    final GbOpenType resource;

    @Override // unnamed.BarFavorite
    public final void loadBitmapAsync(Context context, int size, final ResultCallback<Bitmap> bitmapResultCallback) {
        // An empty icon path reports null at once; otherwise ImageQueue loads the square icon and
        // passes its result on. A null result makes the loader's background check drop this entry.
        if (TextUtils.isEmpty(path)) {
            bitmapResultCallback.onResult(null);
        } else {
            ImageQueue.load(AppServices.getAppContext(), path, size, size, 3096, new BitmapCallback() {
                @Override // unnamed.BitmapCallback
                public final void onBitmapReady(Bitmap bitmap, boolean fromCache) {
                    bitmapResultCallback.onResult(bitmap);
                }
            });
        }
    }

    @Override // unnamed.BarFavorite
    public final FavoriteBarItem createAction(IntentOrigin view) {
        return new FavoriteBarAdItem(resource, key, view);
    }

    RemoteFavorite(String name, String url, String iconPath, GbOpenType resource) {
        super(name, url, iconPath);
        this.resource = resource;
    }
}
