/*
 * Image callback passed to ImageQueue.load when ArtLoadCallback preloads art for upcoming items;
 * it holds the presenter that started the preload.
 */
package unnamed;

import android.graphics.Bitmap;

final class ArtBitmapCallback extends BitmapCallback {

    final ArtItemPresenter owner;

    ArtBitmapCallback(ArtItemPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, boolean placeholder) {

    }

}
