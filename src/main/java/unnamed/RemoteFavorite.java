package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Favorite built from a remote item; it opens through FavoriteBarAdItem using the stored open
 * type.
 */
public final class RemoteFavorite extends BarFavorite {
    final GbOpenType resource;

    @Override // unnamed.BarFavorite
    public final void loadBitmapAsync(Context context, int i, final ResultCallback<Bitmap> bitmapResultCallback) {
        // With no image path, null is reported at once, so async filtering drops this item.
        if (TextUtils.isEmpty(path)) {
            bitmapResultCallback.onResult(null);
        } else {
            ImageQueue.load(AppServices.getAppContext(), path, i, i, 3096, new BitmapCallback() {
                @Override // unnamed.BitmapCallback
                public final void onBitmapReady(Bitmap bitmap, boolean z) {
                    bitmapResultCallback.onResult(bitmap);
                }
            });
        }
    }

    @Override // unnamed.BarFavorite
    public final FavoriteBarItem createAction(IntentOrigin view) {
        return new FavoriteBarAdItem(resource, key, view);
    }

    RemoteFavorite(String str, String str2, String str3, GbOpenType resource) {
        super(str, str2, str3);
        this.resource = resource;
    }
}
