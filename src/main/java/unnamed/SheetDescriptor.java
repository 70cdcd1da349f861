/*
 * Describes sheet content by height and callback; view is filled in from outside once a fragment
 * exists.
 */
package unnamed;

public class SheetDescriptor {
    SheetFragment view;
    final     int height;
    final SheetCallback callback;

    public SheetDescriptor(int height) {
        this(height, SheetCallback.EMPTY);
    }

    public SheetDescriptor(int height, SheetCallback callback) {
        this.height = height;
        this.callback = callback;
    }

    /**
     * Builds the fragment from the arguments passed in, not from this descriptor's fields.
     */
    public SheetFragment createView(int height, SheetCallback callback, SheetController controller) {
        return SheetFragment.newInstance(height, callback, controller);
    }

    public final void dismiss() {
        // Without a view, the callback is told directly that the sheet was dismissed; with a view,
        // its content is released instead.
        if (this.view == null) {
            this.callback.onDismissed();
        } else {
            this.view.releaseContent();
        }
    }
}
