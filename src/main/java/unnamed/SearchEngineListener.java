/*
 * Keeps the manager's engine list in step with change notifications about pushed entries, keyed by
 * entry id. Lookups walk owner.engines in order and match ids, so positions are found by id rather
 * than stored. Insertions, moves and removals edit that list and then call notifyListeners; when a
 * locked or removed item was the fallback override or the current default, the override is reset
 * or a replacement default is chosen through selectFallback. Query results land in the matching
 * item's pendingUrl for takeResult.
 */
package unnamed;

import java.util.Iterator;

public final class SearchEngineListener implements SuggestionView2 {
  final SearchEngineManager owner;

  protected SearchEngineListener(SearchEngineManager searchEngineManager) {
    this.owner = searchEngineManager;
  }

  @Override
  public final void setEngineQuery(String url, String query, int id) {
    PushedSearchEngineItem item = findPushed(id);
    // Append the query only when the URL has neither a query nor a fragment
    if (url.contains("?") || url.contains("#")) {
      item.pendingUrl = url;
    } else {
      // Example: url search with query q=x becomes search?q=x, while search?a=1 is stored
      // unchanged.
      item.pendingUrl = url + "?" + query;
    }
  }

  @Override
  public final void setEngineUrl(String url, int id) {
    PushedSearchEngineItem item = findPushed(id);
    item.pendingUrl = url;
  }

  /**
   * Returns the list position of the first item with this id, or -1 when none matches.
   */
  private int indexOfPushed(int id) {
    int i = 0;
    Iterator<SearchItem> iterator = owner.engines.iterator();
    while (iterator.hasNext()) {
      PushedSearchEngineItem item = (PushedSearchEngineItem) iterator.next();
      if (item.getId() == id) {
        return i;
      }
      i++;
    }
    return -1;
  }

  private PushedSearchEngineItem findPushed(int id) {
    int index = indexOfPushed(id);
    if (index >= 0) {
      return (PushedSearchEngineItem) owner.getEngines().get(index);
    }
    return null;
  }

  @Override
  public final void onChanged(int id) {
    PushedSearchEngineItem item = findPushed(id);

    if (item != null) {
      // A locked item cannot stay the override or the default: the override is reset first, then
      // the default is replaced via selectFallback.
      if (item == owner.fallbackEngine && item.isLocked()) {
        owner.resetOverride();
      }
      if (item == owner.currentEngine && item.isLocked()) {
        SearchItem fallback = selectFallback();
        owner.setDefaultEngine(fallback);
      }
      // Listeners are notified for any known id, even when neither check applied; unknown ids are
      // ignored.
      owner.notifyListeners();
    }
  }

  @Override
  public final void onCleared() {
    SearchEngineDescriptor descriptor = SearchEngineManager.googleEngine;
    String search = descriptor.searchUrl;
    String suggest = descriptor.suggestUrl;
    String name = descriptor.name;
    // A default is added only when the descriptor has both a search URL and a name; the suggest
    // URL may be null.
    if (search != null && name != null) {
      SuggestionManager.instance.provider.defaults.add(new DefaultEngine(search, suggest, name));
    }
  }

  @Override
  public final void onInserted(int id, int after) {
    PushedSearchEngineItem engine = findPushed(id);
    // Known ids are ignored, so a repeated insert adds no duplicate.
    if (engine == null) {
      engine = new PushedSearchEngineItem(this.owner, id);
      // Negative after inserts at the front; otherwise the item goes right behind the one with id
      // after. Example: ids [5, 7, 9] and onInserted(3, 7) give index 1 + 1 = 2, so [5, 7, 3, 9];
      // an after id that is not found gives -1 + 1 = 0, the front.
      this.owner.engines.add(after < 0 ? 0 : indexOfPushed(after) + 1, engine);
      this.owner.resetOverride();
      this.owner.notifyListeners();
    }
  }

  @Override
  public final void onLinked(int oldId, int newId) {
    // Follows the link only when there is no default yet or the default has the old id; the item
    // with newId then becomes the default.
    if (owner.currentEngine == null || ((SearchEngineItem) owner.currentEngine).id == oldId) {
      PushedSearchEngineItem item = findPushed(newId);
      owner.setDefaultEngine(item);
      owner.notifyListeners();
    }
  }

  @Override
  public final void onMoved(int id, int position) {
    int index = indexOfPushed(id);

    if (index >= 0) {
      SearchItem item = owner.engines.remove(index);
      if (position >= 0) {
        // position is an item id looked up after the removal, so the moved item lands just in
        // front of that item in the shortened list; a negative position appends at the end.
        index = indexOfPushed(position);
        owner.engines.add(index, item);
      } else {
        owner.engines.add(item);
      }
      owner.notifyListeners();
    }
  }

  @Override
  public final void onRemoved(int id) {
    int index = indexOfPushed(id);

    if (index >= 0) {
      SearchItem item = owner.engines.remove(index);
      ((PushedSearchEngineItem) item).removed = true;
      // The override is reset before selectFallback runs, so the replacement default is picked
      // after the reset.
      if (owner.fallbackEngine == item) {
        owner.resetOverride();
      }
      if (owner.currentEngine == item) {
        SearchItem fallback = selectFallback();
        owner.setDefaultEngine(fallback);
      }
      owner.notifyListeners();
    }
  }

  /**
   * Prefers the manager's fallback override; otherwise returns the pushed item whose id equals
   * SuggestionManager's selected index, or null when none matches.
   */
  public final SearchItem selectFallback() {
    if (owner.fallbackEngine != null) {
      return owner.fallbackEngine;
    }
    int selected = SuggestionManager.getSelectedIndex();
    return findPushed(selected);
  }
}
