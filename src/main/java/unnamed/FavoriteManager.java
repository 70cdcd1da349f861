package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Base for favorites storage. Holds the root items, the listeners and the update nesting count;
 * subclasses supply the folders and persistence.
 */
public abstract class FavoriteManager
{

  protected final List<FavoriteListener> listeners = new ArrayList<>();
  protected final List<FavoriteItem> rootItems = new ArrayList<>();
  public final HashSet<FavoriteUpdateCallback> updateCallbacks = new HashSet<>();
  /**
   * Section type given at construction and passed to loadSection during initializeStorage.
   */
  public final int d;
  public File savedPagesDir;
  public boolean loaded = false;
  /**
   * Nesting depth of beginUpdate and endUpdate calls.
   */
  public int updateCount;

  protected FavoriteManager(int type)
  {
    super();
    d = type;
  }

  public final void addListener(FavoriteListener paramFavoriteListener)
  {
    listeners.add(paramFavoriteListener);
  }

  /**
   * The section loads before the directory is resolved, and notifyLoadError runs last with the
   * resource string whatever the load did.
   */
  protected final void initializeStorage(Context context, String sb)
  {
    loadSection(d);
    savedPagesDir = ensureDirectory(sb);
    notifyLoadError(context.getString(R.string.favorite_add));
  }

  public static File ensureDirectory(String s)
  {
    File file = FileUtils2.getCanonicalFileOrSelf(new File(s));
    FileUtils2.isWritableLocation(file);
    return file;
  }

  /**
   * Shared instance from AppServices, the same object that beginUpdate and endUpdate change.
   */
  public static FavoriteManager getInstance()
  {
    return AppServices.getResourceHolder();
  }

  public final List<FavoriteItem> getRootItems()
  {
    return rootItems;
  }

  /**
   * Looks only in the current folder and returns null if there is none. A match that is not a
   * ReadOnlyFavorite fails the cast.
   */
  public final ReadOnlyFavorite getItemById(long j)
  {
    FavoriteFolder favoritefolder = getCurrentFolder();
    if (favoritefolder != null)
    {
      return (ReadOnlyFavorite)favoritefolder.findById(j);
    } else
    {
      return null;
    }
  }

  public final FavoriteItem findByUrl(String s)
  {
    return findFirst(new FavoriteUrlFilter(this, s), getTopFolder());
  }

  public static boolean isCricketHub(FavoriteItem favoriteitem)
  {
    // The constant goes first so a null url gives false.
    return favoriteitem != null && "opera://hub/cricket".equals(favoriteitem.getUrl());
  }

  public static String normalizeUrl(String s)
  {
    // Only exact matches are rewritten: the bare host over either scheme becomes the mobile site.
    // Every other string is returned unchanged. Null throws.
    if (s.equals("http://facebook.com") || s.equals("https://facebook.com"))
    {
      s = "https://m.facebook.com/";
    }
    return s;
  }

  public final List<FavoriteItem> searchItems(String s)
  {
    // Read-only favorites are left out of search results.
    return findAll(new FavoriteSearchFilter(s, false), getTopFolder());
  }

  public FavoriteItem findById(long j)
  {
    return findFirst(new FavoriteIdFilter(this, j), getTopFolder());
  }

  public final FavoriteItem findByUuid(String s)
  {
    return findFirst(new FavoriteUuidFilter(this, s), getTopFolder());
  }

  /**
   * Searches only the current folder; null if there is none.
   */
  public final ReadOnlyFavorite findSpecialItem(String s)
  {
    FavoriteFolder favoritefolder = getCurrentFolder();
    if (favoritefolder == null)
    {
      return null;
    } else
    {
      return (ReadOnlyFavorite)findFirst(new FavoriteSpecialNameFilter(this, s), favoritefolder);
    }
  }

  // Depth-first search through nested folders
  public final FavoriteItem findFirst(FavoriteFilter favoritefilter, FavoriteFolder favoritefolder)
  {
    for (int i = 0; i < favoritefolder.size(); i++)
    {
      FavoriteItem favoriteItem;
      
      // Folders are never tested against the filter; the search only descends into them.
      if (favoritefolder.get(i).isFolder())
      {
        favoriteItem = findFirst(favoritefilter, (FavoriteFolder)favoritefolder.get(i));
      } else
      {
        favoriteItem = favoritefolder.get(i);
        if (!favoritefilter.matches(favoriteItem))
        {
          favoriteItem = null;
        }
      }
      // The first match in folder order wins, so a nested match beats later siblings.
      if (favoriteItem != null) {
        return favoriteItem;
      }
    }

    return null;
  }

  /**
   * Every match in depth-first order; folders themselves are never included. Empty list when
   * nothing matches.
   */
  public final List<FavoriteItem> findAll(FavoriteFilter favoritefilter, FavoriteFolder favoritefolder)
  {
    List<FavoriteItem> arraylist = new ArrayList<FavoriteItem>();
    for (int i = 0; i < favoritefolder.size(); i++)
    {
      FavoriteItem favoriteitem;
      if (favoritefolder.get(i).isFolder())
      {
        arraylist.addAll(findAll(favoritefilter, (FavoriteFolder)favoritefolder.get(i)));
      } else
      {
        favoriteitem = favoritefolder.get(i);
        if (favoritefilter.matches(favoriteitem))
        {
          arraylist.add(favoriteitem);
        }
      }
    }

    return arraylist;
  }

  /** The saved page whose file url names (a local url, isLocalUrl), or null. */
  public final SavedPage findSavedPage(final String url)
  {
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
  public final boolean isLocalUrl(String s)
  {
    return s.startsWith((new StringBuilder("file://")).append(savedPagesDir.getPath()).toString()) || s.startsWith((new StringBuilder("content://com.opera.mini.nativf.compressedwebviewarchive")).append(savedPagesDir.getPath()).toString());
  }

  @CompileTimeOnly
  private static void beginUpdate()
  {
    FavoriteManager favoritemanager = AppServices.getResourceHolder();
    // Callbacks run on every beginUpdate, nested calls included.
    favoritemanager.updateCount++;
    if (!favoritemanager.updateCallbacks.isEmpty())
    {
      // Iterate over a copy so callbacks may unregister themselves
      for (Iterator<FavoriteUpdateCallback> iterator = (new ArrayList<>(favoritemanager.updateCallbacks)).iterator(); iterator.hasNext(); iterator.next().onUpdated()) { }
    }
  }

  @CompileTimeOnly
  private static void endUpdate()
  {
    // Must pair with beginUpdate to keep the count balanced.
    AppServices.getResourceHolder().updateCount--;
  }

  public final List<FavoriteItem> getTopItems(int i)
  {
    // At most i leaf items, returned as a read-only list.
    return Collections.unmodifiableList(collectItems(getTopFolder(), i));
  }

  public final List<FavoriteItem> listItems(FavoriteFolder favoritefolder)
  {
    return Collections.unmodifiableList(collectItems(favoritefolder, Integer.MAX_VALUE));
  }

  // Flattens nested folders, collecting at most the given number of items
  private List<FavoriteItem> collectItems(FavoriteFolder favoritefolder, int i)
  {
    List<FavoriteItem> arraylist = new ArrayList<>();
    // The limit is rechecked each step and a nested folder gets only the remaining budget. For
    // example, i=5 with 3 collected gives k=2. An i of 0 or less yields an empty list.
    for (int j = 0; j < favoritefolder.size() && arraylist.size() < i; j++)
    {
      FavoriteItem favoriteitem = favoritefolder.get(j);
      if (favoriteitem.isFolder())
      {
        int k = i - arraylist.size();
        arraylist.addAll(collectItems((FavoriteFolder)favoriteitem, k));
      } else
      {
        arraylist.add(favoriteitem);
      }
    }

    return arraylist;
  }

  public abstract FavoriteFolder getFolderById(long l);
  protected abstract void loadSection(int i);
  public abstract void insertItem(int i, FavoriteItem favoriteitem, FavoriteFolder favoritefolder);
  public abstract void removeItem(FavoriteItem favoriteitem);
  public abstract void moveItem(FavoriteItem favoriteitem, FavoriteItem favoriteitem1);
  public abstract void attachItem(FavoriteItem favoriteitem, FavoriteFolder favoritefolder);
  public abstract void insertItemAt(FavoriteItem favoriteitem, FavoriteFolder favoritefolder, int i);
  public abstract void removeFolder(FavoriteFolder favoritefolder);
  public abstract void addSyncListener(FavoritesReadyListener readylistener);
  public abstract void save(ResultCallback<Void> callback);
  public abstract void addBookmark(String s, String s1, String s2);
  public abstract FavoriteFolder getTopFolder();
  public abstract FavoriteFolder getBookmarks();
  public abstract void removeSection(int i);
  public abstract void removeSyncListener(FavoritesReadyListener readylistener);
  public abstract void loadAll(ResultCallback<List<FavoriteItem>> resultcallback);
  public abstract boolean updateBookmark(String s, String s1, String s2);
  public abstract List<FavoriteFolder> getFolders();
  protected abstract void notifyLoadError(String s);
  public abstract boolean replaceBookmark(String s, String s1, String s2);
  public abstract FavoriteFolder getCurrentFolder();
  public abstract boolean isSyncing();
  public abstract void reload();
  public abstract void clear();
  public abstract void initialize(Context context, String s);
  /** Where the native favorites store finds its library. */
  public static native void setLibraryPath(String path);
}
