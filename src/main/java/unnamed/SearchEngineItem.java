/*
 * Shared base for search engine items that keeps the record id, a pending result URL and a removed
 * flag, while subclasses supply the label, icon paths, lock state and the actual query and
 * suggestion calls. takeResult runs the subclass query, then hands back and clears pendingUrl.
 * Icons are decoded from the resolved file path through the shared ImageCache, and a tinted stock
 * drawable is used whenever no bitmap can be produced.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class SearchEngineItem implements SearchItem {
  /**
   * Record id that subclasses use to find their entry in SuggestionManager; getId returns it
   * unchanged.
   */
  protected final int id;
  /**
   * Result URL filled in while a query is applied; takeResult consumes it and resets it to null.
   */
  public String pendingUrl;
  /**
   * Set once the item is taken out of the manager's list, which makes isRemovable report true.
   */
  boolean removed;

  SearchEngineItem(int recordId) {
    this.id = recordId;
  }

  protected abstract String getIconPath();
  protected abstract String getAltIconPath();
  protected abstract void applyQuery(String query, String sessionId);

  protected abstract void fetchList(String queryString, boolean augmentEntries, ResultCallback onResult);

  @Override
  public final String takeResult(String result, String query) {
    // pendingUrl is read right after this call, so it holds this query's URL only if applyQuery
    // set it before returning; otherwise null or an older value comes back. Clearing it afterwards
    // keeps a later call from returning a stale URL.
    applyQuery(result, query);
    String resultUrl = this.pendingUrl;
    this.pendingUrl = null;
    return resultUrl;
  }

  @Override
  public final Drawable getIcon(Context context) {
    Drawable icon = loadIcon(context, getIconPath());
    if (icon == null) {
      icon = fallbackIcon(context, false);
    }
    return icon;
  }

  @Override
  public final Drawable getAltIcon(Context context) {
    Drawable icon = loadIcon(context, getAltIconPath());
    if (icon == null) {
      icon = fallbackIcon(context, true);
    }
    return icon;
  }

  @Override
  public final boolean hasIcon() {
    // Only checks that a path exists, not that it decodes, so getIcon can still fall back to the
    // stock drawable when this is true.
    return getIconPath() != null;
  }

  @Override
  public final boolean hasAltIcon() {
    return getAltIconPath() != null;
  }

  private static Drawable loadIcon(Context context, String path) {
    BitmapDrawable drawable = null;

    if (path != null) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Disables density scaling so the bitmap keeps the file's own pixel size.
      options.inScaled = false;
      // The resolved path serves as both the cache key and the file decoded, so each resolved
      // variant is cached separately.
      String localized = LocaleInfo.resolvePath(path);
      ImageCacheKey cacheKey = new ImageCacheKey(localized);
      ImageCache cache = ImageCache.getInstance();
      CachedBitmap value = (CachedBitmap) cache.get(cacheKey);
      Bitmap bitmap;
      if (value != null) {
        bitmap = value.bitmap;
      } else {
        bitmap = BitmapFactory.decodeFile(localized, options);
        // Only successful decodes are cached, so a missing or unreadable file is decoded again on
        // every call and yields null.
        if (bitmap != null) {
          cache.put(cacheKey, new CachedBitmap(bitmap, localized));
        }
      }
      drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    }

    return drawable;
  }

  private static Drawable fallbackIcon(Context context, boolean alt) {
    // mutate gives this drawable its own state so the tint does not leak into other users of the
    // same resource; the alt flag only picks which of the two color resources is applied.
    Drawable icon = ResourceUtils.getDrawable(context, 2131362913).mutate();
    int colorId = alt ? 2131755057 : 2131755056;
    ((TintedDrawable) icon).setTint(ResourceUtils.getColor(context, colorId));
    return icon;
  }

  @Override
  public final void fetchSuggestions(String query, boolean augmentEntries, final ResultCallback callback) {
    // The caller's callback is wrapped in a new one that forwards the list unchanged.
    this.fetchList(query, augmentEntries, new ResultCallback() {
      @Override
      public final void onResult(List<String> list) {
        callback.onResult(list);
      }
    });
  }

  @Override
  public final int getId() {
    return this.id;
  }

  @Override
  public final boolean isRemovable() {
    // True for items already removed or locked, so a locked engine always reports removable.
    return this.removed || isLocked();
  }

  @Override
  public abstract boolean isLocked();
}
