/*
 * Adapts a numeric engine id to the SearchEngine interface, leaving subclasses to supply names,
 * URLs, icon paths and the two request hooks. The id also serves as the priority. buildSearchUrl
 * runs the single-request hook and then takes and clears the public suggestion field. Icons are
 * decoded from a resolved file path and shared through the MemoryCacheManager singleton. When the
 * path is null or decoding fails, a tinted default drawable is returned instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.File;

import java.util.List;

public abstract class BaseSearchEngine implements SearchEngine {
    /**
     * Also written from outside by SearchEngineEditor.setEngineUrl and setEngineSuggestUrl; null
     * means nothing is pending.
     */
    public String suggestion;
    /**
     * Both the value getPriority returns and, in the subclasses, the key used for every registry
     * lookup.
     */
    protected final int id;
    /**
     * Set only by SearchEngineEditor.removeEngine; once true, isDisabled reports true for any
     * reference still held.
     */
    boolean removed;

    protected abstract String getIconPath();

    protected abstract String getIconUrl();

    protected abstract void requestSuggestion(String query, String result);

    protected abstract void requestSuggestions(String query, boolean isVoice, SuggestionsCallback callback);

    @Override
    public abstract boolean isDefaultOption();

    BaseSearchEngine(int id) {
        this.id = id;
    }

    @Override
    public final int getPriority() {
        return this.id;
    }

    @Override
    public final String buildSearchUrl(String query, String result) {
        // requestSuggestion stores its outcome in suggestion, which is handed out once
        requestSuggestion(query, result);
        String suggest = this.suggestion;
        // Nulling the field keeps a value from an earlier call from being returned again if the
        // next hook run sets nothing.
        this.suggestion = null;
        return suggest;
    }

    @Override
    public final void fetchSuggestions(String query, boolean isVoice, SuggestionsCallback callback) {
        // The wrapper only forwards the result list, unchanged, to the caller's callback.
        requestSuggestions(query, isVoice, new SuggestionsCallback() {
            @Override
            public void onSuggestions(List<String> results) {
                callback.onSuggestions(results);
            }
        });
    }

    @Override
    public final boolean isDisabled() {
        // A removed engine and an engine flagged as a default option both count as disabled, so
        // updateDefaultEngine skips them.
        return this.removed || isDefaultOption();
    }

    @Override
    public final boolean hasSuggestions() {
        // The answer comes only from whether getIconPath yields a non-null value.
        String icon = getIconPath();
        return icon != null;
    }

    @Override
    public final boolean isCustom() {
        // True exactly when getIconUrl yields a non-null value.
        String icon = getIconUrl();
        return icon != null;
    }

    @Override
    public final Drawable getSelectedIcon(Context context) {
        // The selected icon comes from getIconUrl, while getIcon uses getIconPath; the fallback
        // here uses the selected tint.
        String iconUrl = getIconUrl();
        Drawable icon = loadIcon(context, iconUrl);

        if (icon == null) {
            icon = loadFallbackIcon(context, true);
        }

        return icon;
    }

    private static Drawable loadIcon(Context context, String iconPath) {
        BitmapDrawable drawable;
        if (iconPath == null) {
            drawable = null;
            return drawable;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off scaling keeps the bitmap at the file's own pixel size instead of scaling it
        // for screen density.
        options.inScaled = false;
        String st = StoragePaths.resolvePath(iconPath);
        // The key is the resolved path, so engines pointing at the same file share one cached
        // bitmap.
        BitmapCacheKey key = new BitmapCacheKey(st);
        MemoryCacheManager memoryCacheManager = MemoryCacheManager.getInstance();
        BitmapCacheEntry bm = (BitmapCacheEntry) memoryCacheManager.get(key);

        Bitmap bitmap;
        if (bm != null) {
            bitmap = bm.bitmap;
        } else {
            bitmap = BitmapFactory.decodeFile(st, options);
            if (bitmap != null) {
                // Only successful decodes are cached, so a file that fails to decode is tried
                // again on the next call.
                memoryCacheManager.put(key, new BitmapCacheEntry(bitmap, new File(st)));
            }
        }

        drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;

        return drawable;
    }

    private static Drawable loadFallbackIcon(Context context, boolean selected) {
        // mutate() gives this drawable its own state, so the tint below does not change other
        // users of the same resource.
        Drawable searchIcon = ResourceUtils.getDrawable(context, R.drawable.default_search_engine_icon).mutate();
        int color = selected ? R.color.search_bar_selected_engine_icon : R.color.search_bar_unselected_engine_icon;
        ((TintableDrawable) searchIcon).setTintColor(ContextCompat.getColor(context, color));
        return searchIcon;
    }

    @Override
    public final Drawable getIcon(Context context) {
        String iconUrl = getIconPath();
        Drawable drawable = loadIcon(context, iconUrl);
        if (drawable == null) {
            drawable = loadFallbackIcon(context, false);
        }
        return drawable;
    }
};
