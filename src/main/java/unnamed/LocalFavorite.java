/*
 * Bar entry for a locally stored favorite, identified by its numeric id, with its URL as key and
 * an optional icon file path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import java.io.File;

public class LocalFavorite extends BarFavorite {
    public final long id;

    @Override // unnamed.BarFavorite
    public void loadBitmapAsync(Context context, int size, final ResultCallback<Bitmap> bitmapResultCallback) {
        String iconPath = path;
        if (TextUtils.isEmpty(iconPath)) {
            bitmapResultCallback.onResult(null);
            return;
        }
        File file = new File(iconPath);
        if (!file.exists() || file.length() != 0) {
            ImageQueue.load(AppServices.getAppContext(), iconPath, size, size, 40, new BitmapCallback() {
                @Override // unnamed.BitmapCallback
                public final void onBitmapReady(Bitmap bitmap, boolean fromCache) {
                    bitmapResultCallback.onResult(bitmap);
                }
            });
            return;
        }
        // An empty icon file: draw a text icon instead
        String url = key;
        // If allocation returns null, the callback still receives null.
        Bitmap bitmap = BufferUtils.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            // The color and the glyph both come from the URL.
            SiteIconStyle iconStyle = new SiteIconStyle(context, url);
            new TextIconDrawable(context, size, size, 0.0f, iconStyle.color, IconFactory.forUrl(context, url)).renderTo(new Canvas(bitmap));
        }
        bitmapResultCallback.onResult(bitmap);
    }

    @Override // unnamed.BarFavorite
    public final FavoriteBarItem createAction(IntentOrigin origin) {
        // A click opens the bookmark by its id and URL.
        return new FavoriteBarBookmarkItem(id, key, origin);
    }

    public LocalFavorite(long favoriteId, String favoriteTitle, String url, String iconPath) {
        super(favoriteTitle, url, iconPath);
        id = favoriteId;
    }
}
