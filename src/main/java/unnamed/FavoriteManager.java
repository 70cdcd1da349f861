/*
 * Abstract favorites store that keeps listeners, root items and update callbacks, and supplies
 * searches over the folder tree; subclasses implement storage, mutation, sync and folder access.
 * Searches walk folders depth first through findFirst or findAll with a FavoriteFilter, testing
 * only leaf items and descending into every folder. initializeStorage must run before isLocalUrl,
 * because it sets savedPagesDir. The begin and end update pair raises and lowers updateCount, and
 * the begin step notifies each update callback.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class FavoriteManager
{

  /**
   * Kept in registration order; because this is a list, adding the same listener twice stores it
   * twice.
   */
  protected final List<FavoriteListener> listeners = new ArrayList<>();
  protected final List<FavoriteItem> rootItems = new ArrayList<>();
  /**
   * Being a set, it stores a given callback instance once, so beginUpdate notifies that instance
   * once per call.
   */
  public final HashSet<FavoriteUpdateCallback> updateCallbacks = new HashSet<>();
  /**
   * Section type given at construction and passed to loadSection during initializeStorage.
   */
  public final int d;
  public File savedPagesDir;
  public boolean loaded = false;
  /**
   * Nesting depth of update calls: beginUpdate raises it and endUpdate lowers it.
   */
  public int updateCount;

  protected FavoriteManager(int type)
  {
    super();
    d = type;
  }

  public final void addListener(FavoriteListener listener)
  {
    listeners.add(listener);
  }

  protected final void initializeStorage(Context context, String tempDirectory)
  {
    // The section for the constructor's type is loaded before the directory is resolved; the
    // string passed to notifyLoadError comes from the given context's resources.
    loadSection(d);
    savedPagesDir = ensureDirectory(tempDirectory);
    notifyLoadError(context.getString(R.string.favorite_add));
  }

  public static File ensureDirectory(String path)
  {
    // The file returned is the one from getCanonicalFileOrSelf, whatever isWritableLocation
    // reports.
    File file = FileUtils2.getCanonicalFileOrSelf(new File(path));
    FileUtils2.isWritableLocation(file);
    return file;
  }

  public static FavoriteManager getInstance()
  {
    return AppServices.getResourceHolder();
  }

  public final List<FavoriteItem> getRootItems()
  {
    return rootItems;
  }

  public final ReadOnlyFavorite getItemById(long id)
  {
    // Looks up only within the current folder's tree, returning null when there is no current
    // folder.
    FavoriteFolder folder = getCurrentFolder();
    if (folder != null)
    {
      return (ReadOnlyFavorite)folder.findById(id);
    } else
    {
      return null;
    }
  }

  public final FavoriteItem findByUrl(String url)
  {
    // Depth-first search from the top folder; FavoriteUrlFilter skips read-only favorites and
    // never matches an empty or null url.
    return findFirst(new FavoriteUrlFilter(this, url), getTopFolder());
  }

  public static boolean isCricketHub(FavoriteItem item)
  {
    // Exact string comparison; a null item gives false instead of throwing.
    return item != null && "opera://hub/cricket".equals(item.getUrl());
  }

  public static String normalizeUrl(String url)
  {
    // Only these two exact strings are rewritten; any other url, including either one with a
    // trailing slash, is returned unchanged, and a null url throws on equals.
    if (url.equals("http://facebook.com") || url.equals("https://facebook.com"))
    {
      url = "https://m.facebook.com/";
    }
    return url;
  }

  public final List<FavoriteItem> searchItems(String query)
  {
    // Read-only favorites are excluded because the filter is built with includeReadOnly set to
    // false.
    return findAll(new FavoriteSearchFilter(query, false), getTopFolder());
  }

  public FavoriteItem findById(long id)
  {
    return findFirst(new FavoriteIdFilter(this, id), getTopFolder());
  }

  public final FavoriteItem findByUuid(String uuid)
  {
    return findFirst(new FavoriteUuidFilter(this, uuid), getTopFolder());
  }

  public final ReadOnlyFavorite findSpecialItem(String name)
  {
    // Unlike findById, findByUrl and findByUuid, this starts from the current folder rather than
    // the top folder.
    FavoriteFolder folder = getCurrentFolder();
    if (folder == null)
    {
      return null;
    } else
    {
      return (ReadOnlyFavorite)findFirst(new FavoriteSpecialNameFilter(this, name), folder);
    }
  }

  // Depth-first search through nested folders
  public final FavoriteItem findFirst(FavoriteFilter filter, FavoriteFolder folder)
  {
    // Items are visited in folder order, and a subfolder's first match wins before later siblings
    // are tried. For example, in [A, F[B], C] where B and C both match, B is returned.
    for (int i = 0; i < folder.size(); i++)
    {
      FavoriteItem match;
      
      // Folders are only descended into; the filter never tests a folder item itself.
      if (folder.get(i).isFolder())
      {
        match = findFirst(filter, (FavoriteFolder)folder.get(i));
      } else
      {
        match = folder.get(i);
        if (!filter.matches(match))
        {
          match = null;
        }
      }
      if (match != null) {
        return match;
      }
    }

    return null;
  }

  public final List<FavoriteItem> findAll(FavoriteFilter filter, FavoriteFolder folder)
  {
    // Collects every matching leaf in the same depth-first order as findFirst; an empty folder
    // yields an empty list, not null.
    List<FavoriteItem> matches = new ArrayList<FavoriteItem>();
    for (int i = 0; i < folder.size(); i++)
    {
      FavoriteItem item;
      if (folder.get(i).isFolder())
      {
        matches.addAll(findAll(filter, (FavoriteFolder)folder.get(i)));
      } else
      {
        item = folder.get(i);
        if (filter.matches(item))
        {
          matches.add(item);
        }
      }
    }

    return matches;
  }

  /** The saved page whose file url names (a local url, isLocalUrl), or null. */
  public final SavedPage findSavedPage(final String url)
  {
    // Only the bookmarks folder is searched, not the top folder.
    return (SavedPage) findFirst(new FavoriteFilter()
    {
      @Override
      public boolean matches(FavoriteItem favoriteItem)
      {
        return SavedPage.isFileOf(favoriteItem, url);
      }
    }, getBookmarks());
  }

  /**
   * True for file urls or archive content urls under the saved pages directory.
   * initializeStorage must have set savedPagesDir first.
   */
  public final boolean isLocalUrl(String url)
  {
    return url.startsWith((new StringBuilder("file://")).append(savedPagesDir.getPath()).toString()) || url.startsWith((new StringBuilder("content://com.opera.mini.nativf.compressedwebviewarchive")).append(savedPagesDir.getPath()).toString());
  }

  @CompileTimeOnly
  private static void beginUpdate()
  {
    // Works on the instance from AppServices.getResourceHolder, the same one getInstance returns.
    FavoriteManager manager = AppServices.getResourceHolder();
    // The counter is raised before the callbacks run, so they see the new depth.
    manager.updateCount++;
    if (!manager.updateCallbacks.isEmpty())
    {
      // Iterate over a copy so callbacks may unregister themselves
      for (Iterator<FavoriteUpdateCallback> iterator = (new ArrayList<>(manager.updateCallbacks)).iterator(); iterator.hasNext(); iterator.next().onUpdated()) { }
    }
  }

  @CompileTimeOnly
  private static void endUpdate()
  {
    AppServices.getResourceHolder().updateCount--;
  }

  public final List<FavoriteItem> getTopItems(int limit)
  {
    // At most limit leaf items, returned as a read-only list.
    return Collections.unmodifiableList(collectItems(getTopFolder(), limit));
  }

  public final List<FavoriteItem> listItems(FavoriteFolder folder)
  {
    // Integer.MAX_VALUE means there is no practical limit, so every leaf in the subtree is listed.
    return Collections.unmodifiableList(collectItems(folder, Integer.MAX_VALUE));
  }

  // Flattens nested folders, collecting at most the given number of items
  private List<FavoriteItem> collectItems(FavoriteFolder folder, int limit)
  {
    List<FavoriteItem> items = new ArrayList<>();
    // The limit is rechecked each step and a nested folder gets only the remaining budget. For
    // example, limit=5 with 3 collected gives remaining=2. A limit of 0 or less yields an empty list.
    for (int j = 0; j < folder.size() && items.size() < limit; j++)
    {
      FavoriteItem item = folder.get(j);
      if (item.isFolder())
      {
        int remaining = limit - items.size();
        items.addAll(collectItems((FavoriteFolder)item, remaining));
      } else
      {
        items.add(item);
      }
    }

    return items;
  }

  public abstract FavoriteFolder getFolderById(long id);
  protected abstract void loadSection(int columnsPerRow);
  public abstract void insertItem(int index, FavoriteItem item, FavoriteFolder folder);
  public abstract void removeItem(FavoriteItem item);
  public abstract void moveItem(FavoriteItem item, FavoriteItem at);
  public abstract void attachItem(FavoriteItem item, FavoriteFolder folder);
  public abstract void insertItemAt(FavoriteItem item, FavoriteFolder folder, int index);
  public abstract void removeFolder(FavoriteFolder folder);
  public abstract void addSyncListener(FavoritesReadyListener listener);
  public abstract void save(ResultCallback<Void> callback);
  public abstract void addBookmark(String title, String url, String preferredUrl);
  public abstract FavoriteFolder getTopFolder();
  public abstract FavoriteFolder getBookmarks();
  public abstract void removeSection(int columnsPerRow);
  public abstract void removeSyncListener(FavoritesReadyListener listener);
  public abstract void loadAll(ResultCallback<List<FavoriteItem>> callback);
  public abstract boolean updateBookmark(String title, String url, String path);
  public abstract List<FavoriteFolder> getFolders();
  protected abstract void notifyLoadError(String error);
  public abstract boolean replaceBookmark(String path, String title, String url);
  public abstract FavoriteFolder getCurrentFolder();
  public abstract boolean isSyncing();
  public abstract void reload();
  public abstract void clear();
  public abstract void initialize(Context context, String tempDirectory);
  /** Where the native favorites store finds its library. */
  public static native void setLibraryPath(String path);
}
