/*
 * Search engine item backed by a web entry, looked up by record id in SuggestionManager on every
 * call. Key, keyword, query, suggestion fetches and the active check use getPendingEntry, while
 * label, icon paths and visibility come from webEntries. Query results are requested with
 * SuggestionManager's view and this id, so takeResult in the base class reads whatever pendingUrl
 * holds afterwards.
 */
package unnamed;

public final class WebSearchEngineItem extends SearchEngineItem {
  final SearchEngineManager owner;

  WebSearchEngineItem(SearchEngineManager currentManager, int recordId) {
    super(recordId);
    this.owner = currentManager;
  }

  @Override
  public final String getKey() {
    return SuggestionManager.instance.getPendingEntry(this.id).key;
  }

  @Override
  public final String getKeyword() {
    return SuggestionManager.instance.getPendingEntry(this.id).getKeyword();
  }

  @Override
  protected final void applyQuery(String queryTemplate, String query) {
    // Unlike the pushed item, the target passed along with the id is SuggestionManager's view
    // rather than its listener.
    SuggestionManager.requestUrl(SuggestionManager.instance.getPendingEntry(this.id), queryTemplate, query, SuggestionManager.instance.view, this.id);
  }

  @Override
  public final String getLabel() {
    return SuggestionManager.instance.webEntries.get(this.id).getLabel();
  }

  @Override
  protected final String getIconPath() {
    return SuggestionManager.getIconPath(SuggestionManager.instance.webEntries.get(this.id).getIconName());
  }

  @Override
  protected final String getAltIconPath() {
    return SuggestionManager.getIconPath(SuggestionManager.instance.webEntries.get(this.id).getAltIconName());
  }

  @Override
  public final boolean isVisible() {
    return SuggestionManager.instance.webEntries.get(this.id).isVisible();
  }

  @Override
  public final boolean isActive() {
    // Active as the manager's fallback override or when the pending entry is marked selected.
    return this.owner.fallbackEngine == this || SuggestionManager.instance.getPendingEntry(id).selected;
  }

  @Override
  public final boolean isLocked() {
    // Never locked, so isRemovable turns true only after the item is marked removed.
    return false;
  }

  @Override
  protected final void fetchList(String query, boolean entries, ResultCallback onResult) {
    SuggestionManager.fetchSuggestions(SuggestionManager.getInstance().getPendingEntry(this.id), query, entries, onResult);
  }
}
