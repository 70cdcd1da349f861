/*
 * Receives the inline editor's focus state when the editor is hidden.
 */
package unnamed;

public interface InlineEditorCallback {
    void onFocusChanged(boolean hasFocus);
}
