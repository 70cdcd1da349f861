/*
 * Search engine item backed by a pushed entry: every accessor looks up
 * SuggestionManager.instance.entries by the record id inherited from SearchEngineItem on each
 * call, so nothing is cached here and changes to the entry show up at once. Queries and suggestion
 * fetches go to SuggestionManager's static helpers with the same entry, and the lock state comes
 * from that entry's engine.
 */
package unnamed;

public final class PushedSearchEngineItem extends SearchEngineItem {
  /**
   * Manager this item belongs to; isActive compares this item against its fallbackEngine override.
   */
  final SearchEngineManager owner;

  PushedSearchEngineItem(SearchEngineManager currentManager, int recordId) {
    super(recordId);
    this.owner = currentManager;
  }

  @Override
  public final String getKey() {
    return SuggestionManager.instance.entries.get(this.id).engine.key;
  }

  @Override
  public final String getKeyword() {
    return SuggestionManager.instance.entries.get(this.id).engine.getKeyword();
  }

  @Override
  protected final void applyQuery(String queryTemplate, String query) {
    // Passes the manager's listener together with this id; takeResult in the base class reads
    // pendingUrl right after this call returns.
    SuggestionManager.requestUrl(SuggestionManager.instance.getEntry(id), queryTemplate, query, SuggestionManager.instance.listener, id);
  }

  @Override
  public final String getLabel() {
    return SuggestionManager.instance.entries.get(id).getLabel();
  }

  @Override
  protected final String getIconPath() {
    PushEntry entry = SuggestionManager.instance.entries.get(id);
    return SuggestionManager.getIconPath(entry.getIconName());
  }

  @Override
  protected final String getAltIconPath() {
    PushEntry entry = SuggestionManager.instance.entries.get(id);
    return SuggestionManager.getIconPath(entry.getAltIconName());
  }

  @Override
  public final boolean isVisible() {
    return SuggestionManager.instance.entries.get(id).isVisible();
  }

  @Override
  public final boolean isActive() {
    // Active either as the manager's fallback override or when its id matches SuggestionManager's
    // selected index, so two different items can both report active at once.
    return this.owner.fallbackEngine == this || SuggestionManager.getSelectedIndex() == id;
  }

  @Override
  public final boolean isLocked() {
    // A locked entry also makes this item count as removable in SearchEngineItem.isRemovable.
    return SuggestionManager.instance.entries.get(id).engine.locked;
  }

  @Override
  protected final void fetchList(String query, boolean entries, ResultCallback onResult) {
    SuggestionManager.fetchSuggestions(SuggestionManager.getInstance().getEntry(this.id), query, entries, onResult);
  }
}
