package unnamed;

import android.view.View;

/**
 * A DebouncedClickListener whose action is onClicked.
 */
public abstract class ClickListenerWrapper extends DebouncedClickListener {

    public abstract void onClicked(View view);

    @Override
    public final void onDebouncedClick(View view) {
        onClicked(view);
    }
}
