/*
 * Callback receiving a tab along with its previous and new thumbnail bitmaps.
 */
package unnamed;

public interface ThumbnailListener {
    public void onThumbnailReplaced(Tab tab, CachableBitmap oldBitmap, CachableBitmap newBitmap);
}
