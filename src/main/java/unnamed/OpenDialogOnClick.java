/*
 * Colored clickable span whose click posts an OpenDialogEvent on the event bus; the clicked view
 * is ignored.
 */
package unnamed;

import android.view.View;

public final class OpenDialogOnClick extends ColoredClickableSpan {

    public OpenDialogOnClick(int color, final int highlightColor) {
        super(color, highlightColor);
    }

    @Override
    public final void onClick(View widget) {
        EventBus.post(new OpenDialogEvent());
    }
}
