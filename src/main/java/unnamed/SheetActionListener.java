/*
 * Callbacks for a sheet action, which carries the fragment and a command string, and for a cancel,
 * which carries a tag.
 */
package unnamed;

public interface SheetActionListener {

    void onSheetAction(SheetFragment fragment, String command);

    void onSheetCancel(String tag);
}
