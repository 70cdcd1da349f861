/*
 * Favorite with id -1 whose icon is decoded from a file in the app's assets under
 * app_widget_favorites.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

final class AssetFavorite extends LocalFavorite {
    AssetFavorite(String title, String url, String icon) {
        super(-1L, title, url, icon);
    }

    @Override
    public final void loadBitmapAsync(Context context, int size, ResultCallback<Bitmap> resultCallback) {
        InputStream inputStream = null;

        Bitmap result = null;
        try {
            // path comes from the superclass, and the stream is decoded to a bitmap of size by
            // size.
            inputStream = context.getAssets().open("app_widget_favorites/" + this.path);
            result = BufferUtils.decodeBitmap(inputStream, size, size);
        } catch (IOException e) {
            // Missing or unreadable asset: the callback gets null
        } finally {
            // The finally block closes the stream and invokes the callback exactly once. The
            // result is null if opening or decoding threw.
            IoUtils.closeQuietly((Closeable) inputStream);
            resultCallback.onResult(result);
        }
    }
}
