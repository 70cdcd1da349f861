package unnamed;

/**
 * Saves the selected engine whenever the selection changes, so it is kept after a restart.
 */
final class EngineRepositoryEventHandler {
    private final EngineRepository repository;

    EngineRepositoryEventHandler(EngineRepository repository, byte unused) {
        this.repository = repository;
    }

    @Subscribe
    public final void onEngineChanged(SelectedEngineChangedEvent event) {
        SearchEngine engine = SearchEngineManager.getInstance().getSelectedEngine();
        repository.selectedId = engine instanceof BaseSearchEngine ? engine.getPriority() : -1;
        repository.finish();
    }
}
