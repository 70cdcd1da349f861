package unnamed;

/**
 * Gives the engine that searches and suggestions currently use.
 */
public interface SelectedEngineSource {
    SearchEngine getSelectedEngine();
}
