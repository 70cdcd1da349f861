package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import java.io.File;

public class LocalFavorite extends BarFavorite {
    public final long id;

    @Override // unnamed.BarFavorite
    public void loadBitmapAsync(Context context, int i, final ResultCallback<Bitmap> bitmapResultCallback) {
        String path2 = path;
        if (TextUtils.isEmpty(path2)) {
            bitmapResultCallback.onResult(null);
            return;
        }
        File file = new File(path2);
        // Missing and non-empty files go through ImageQueue; only an existing zero-length file
        // falls through to the drawn text icon.
        if (!file.exists() || file.length() != 0) {
            ImageQueue.load(AppServices.getAppContext(), path2, i, i, 40, new BitmapCallback() {
                @Override // unnamed.BitmapCallback
                public final void onBitmapReady(Bitmap bitmap, boolean z) {
                    bitmapResultCallback.onResult(bitmap);
                }
            });
            return;
        }
        // An empty icon file: draw a text icon instead
        String str = key;
        // If this returns null, null is reported and the item has no icon.
        Bitmap bitmap = BufferUtils.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            // Both the colour and the label come from the key.
            SiteIconStyle iconStyle = new SiteIconStyle(context, str);
            new TextIconDrawable(context, i, i, 0.0f, iconStyle.color, IconFactory.forUrl(context, str)).renderTo(new Canvas(bitmap));
        }
        bitmapResultCallback.onResult(bitmap);
    }

    @Override // unnamed.BarFavorite
    public final FavoriteBarItem createAction(IntentOrigin view) {
        return new FavoriteBarBookmarkItem(id, key, view);
    }

    public LocalFavorite(long j, String str, String str2, String str3) {
        super(str, str2, str3);
        id = j;
    }
}
