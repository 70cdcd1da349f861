/*
 * Receives sheet shown and dismissed notifications; EMPTY ignores both and is the callback that
 * SheetDescriptor(int) uses.
 */
package unnamed;

public interface SheetCallback {
    SheetCallback EMPTY = new SheetCallback() {
        @Override
        public final void onDismissed() {
        }

        @Override
        public final void onShown(BaseBottomSheet sheet) {
        }
    };

    void onDismissed();

    void onShown(BaseBottomSheet baseBottomSheet);
}
