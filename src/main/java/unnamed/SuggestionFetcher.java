package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in engine definitions; start asks the editor to add them.
 */
final class SuggestionFetcher {
    private final EngineEditorApi editor;
    final List<StoredEngine> entries = new ArrayList<>();

    SuggestionFetcher(EngineEditorApi editor) {
        this.editor = editor;
    }

    void start() {
        if (entries.isEmpty()) {
            editor.addEngine();
            // The first definition is the default engine.
            if (!entries.isEmpty()) {
                entries.get(0).isDefault = true;
            }
        }
    }

    int size() {
        return entries.size();
    }

    StoredEngine get(int index) {
        return entries.get(index);
    }
}
