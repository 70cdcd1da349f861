/*
 * One child thumbnail inside a folder tile. It listens to its item, picks a source for the
 * picture, and invalidates the owning grid when the picture changes. It chooses a queued bitmap
 * load from the item's path, or a text icon built from the URL for an empty file or a selected
 * item, or a decoded default bitmap. release must be called before the tile is dropped, so it
 * stops listening and cancels its load.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

final class ThumbnailTile extends BitmapCallback implements FavoriteItemListener {
    final FolderThumbnailView grid;
    public final FavoriteItem item;
    private final int thumbSize;
    Bitmap bitmap;
    /**
     * Size of the last queued load. A mismatch with thumbSize forces a new load.
     */
    private int loadedSize;
    /**
     * URL of the current text icon. Setting it to null makes loadLabelIcon rebuild the icon.
     */
    private String loadedPath;
    private LoadTicket loadRequest;
    TextIconDrawable iconDrawable;

    public ThumbnailTile(FolderThumbnailView grid, FavoriteItem item, int thumbSize) {
        this.grid = grid;
        this.item = item;
        this.thumbSize = thumbSize;
        item.addListener(this);
    }

    public final void release() {
        item.removeListener(this);
        clearRequest();
        iconDrawable = null;
        loadedPath = null;
    }

    public final void load(boolean forceLoad) {
        final String path = item.getPath();
        if (!TextUtils.isEmpty(path)) {
            final File file = new File(path);
            // An existing empty file is treated as having no image, so the URL text icon is used
            // instead.
            if (file.exists() && file.length() == 0L) {
                loadLabelIcon();
            }
            else if (forceLoad || loadedSize != thumbSize) {
                loadedSize = thumbSize;
                loadedPath = null;
                clearRequest();
                // Any earlier request is cancelled first, so that only the newest load can call
                // onBitmapReady.
                loadRequest = ImageQueue.load(AppServices.getAppContext(), path, thumbSize, thumbSize, 56, this);
            }
        }
        else if (item.isSelected()) {
            loadLabelIcon();
        }
        else {
            loadPlaceholder();
        }
    }

    private void loadLabelIcon() {
        final String url = item.getUrl();
        // The icon is rebuilt only when the URL differs from the one already drawn.
        if (!TextUtils.equals(loadedPath, url)) {
            final SiteIconStyle iconStyle = new SiteIconStyle(grid.getContext(), url);
            loadedPath = url;
            iconDrawable = new TextIconDrawable(grid.getContext(), thumbSize, thumbSize, 0.0f, iconStyle.color, IconFactory.forUrl(grid.getContext(), url));
            // Clears the bitmap as well. Because drawing prefers the bitmap, the new icon would
            // otherwise stay hidden.
            clearRequest();
            grid.invalidate();
        }
    }

    private void loadPlaceholder() {
        clearRequest();
        final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Decodes without density scaling and at RGB_565, then scales to thumbSize.
        bitmapOptions.inScaled = false;
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        final Resources resources = grid.getContext().getResources();
        FavoriteManager.getInstance();
        final Bitmap decodeResource = BitmapFactory.decodeResource(resources, R.drawable.favorite_default_thumbnail, bitmapOptions);
        if (decodeResource != null) {
            bitmap = Bitmap.createScaledBitmap(decodeResource, thumbSize, thumbSize, true);
            // createScaledBitmap can return its input unchanged. The source is recycled only when
            // a separate copy was made.
            if (bitmap != decodeResource) {
                decodeResource.recycle();
            }
        }
        grid.invalidate();
    }

    private void clearRequest() {
        if (loadRequest != null) {
            ImageQueue.cancelRequest(loadRequest);
            loadRequest = null;
        }
        bitmap = null;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, boolean b) {
        loadRequest = null;
        this.bitmap = bitmap;
        // A failed load falls back in the same way as an item with no path: a text icon if
        // selected, otherwise the default bitmap.
        if (this.bitmap == null) {
            if (item.isSelected()) {
                loadLabelIcon();
            }
            else {
                loadPlaceholder();
            }
        }
        grid.invalidate();
    }

    @Override
    public final void onItemChanged(FavoriteItem content, int n) {
        // Other event types are ignored. A URL or thumbnail change forces a reload even when the
        // size is unchanged.
        if (n == FavoriteEventType.THUMBNAIL_CHANGED || n == FavoriteEventType.URL_CHANGED) {
            load(true);
        }
    }
}
