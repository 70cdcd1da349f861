/*
 * Builds one history source per SearchCategory and loads thumbnails into ImageViews. WEB gets a
 * MergedHistorySource that combines its site list with popular sites, and every other category
 * gets a plain SiteListLoader. The SnowCache is shared with imageLoader and keeps a placeholder
 * bitmap decoded on first use. loadImage shows that placeholder at once and replaces it when
 * ImageLoader delivers the real bitmap. The constructor registers a PrivateModeListener on the
 * EventBus, which clears privateSession.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.HashMap;

public class ThumbnailLoader {
    private static final String tag = ThumbnailLoader.class.getSimpleName();
    public final SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.COOLDIAL);
    public final SnowCache imageCache = new SnowCache();
    public final CoolDialHistoryCache imageLoader = new CoolDialHistoryCache(this.imageCache);
    public HashMap<SearchCategory, PagedHistorySource> categoryLoaders = new HashMap();
    public boolean initialized;
    public boolean privateSession;

    public ThumbnailLoader() {
        SearchCategory[] values = SearchCategory.values();
        for (SearchCategory searchCategory : values) {
            if (searchCategory == SearchCategory.WEB) {
                this.categoryLoaders.put(searchCategory, new MergedHistorySource(new SiteListLoader(this, searchCategory), new PopularSitesLoader(this.imageLoader)));
            } else {
                this.categoryLoaders.put(searchCategory, new SiteListLoader(this, searchCategory));
            }
        }
        EventBus.register(new PrivateModeListener(this, (byte) 0));
    }

    public final void loadImage(String destinationUrl, final ImageView imageView, boolean isFlagged) {
        SnowCache snowCache = this.imageCache;
        if (snowCache.bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The placeholder is decoded once and cached on the shared cache. inScaled false keeps
            // the source pixel size, and RGB_565 drops alpha and uses two bytes per pixel.
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Resources resources = imageView.getResources();
            FavoriteManager.getInstance();
            snowCache.bitmap = BitmapFactory.decodeResource(resources, R.drawable.favorite_thumbnail_placeholder, options);
        }
        // Each call wraps the same cached bitmap in a new drawable.
        imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), snowCache.bitmap));
        class ShowBitmap extends BitmapCallback {
            @Override
            public void onBitmapReady(Bitmap bitmap, boolean fromCache) {
                imageView.setImageBitmap(bitmap);
            }
        }
        // The thumbnail is requested as a square of thumbnailSize, with flag value 2048 for
        // flagged items and 0 otherwise.
        ImageLoader.loadSized(imageView.getContext(), destinationUrl, snowCache.thumbnailSize, snowCache.thumbnailSize, isFlagged ? 2048 : 0, new ShowBitmap());
    }

    /**
     * Told when the history cache has loaded.
     */
    public static final class HistoryLoadedCallback implements ResultCallback {
        final ThumbnailLoader owner;

        public HistoryLoadedCallback(ThumbnailLoader owner) {
            this.owner = owner;
        }

        @Override
        public final void onResult(Object obj) {
            // Only a true result posts a ContentChangedEvent; false is ignored.
            if (((Boolean) obj).booleanValue()) {
                EventBus.post(new ContentChangedEvent());
            }
        }
    }
}
