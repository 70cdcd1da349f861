package unnamed;

import android.content.Context;

/**
 * A new render size for an OBML page, queued behind the tab's open prompts: when its turn comes
 * the size goes to the renderer and no dialog is shown (null lets the queue go on).
 */
final class ViewportUpdate implements ConfirmPrompt {
    private final PageController page;
    private final int width;
    private final int height;

    ViewportUpdate(PageController page, int width, int height) {
        this.page = page;
        this.width = width;
        this.height = height;
    }

    @Override
    public DialogHost createDialog(Context context, Tab tab) {
        if (page.nativePtr != 0L) {
            PageController.d(width, height);
        }
        return null;
    }

    @Override
    public void cancel() {
        // Dropped before its turn: the renderer keeps its size.
    }
}
