/*
 * FrameLayout base that subclasses give show, hide and text behaviour, and that sends onChanged to
 * a set of ShowStateListeners.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public abstract class ListenableFrameLayout extends FrameLayout {
    public boolean ready;
    public final Set<ShowStateListener> listeners;

    public ListenableFrameLayout(Context context) {
        super(context, null, 0);
        this.listeners = new HashSet<>();
    }

    protected final void notifyListeners() {
        ready = false;
        // Iterates a copy, so listeners may add or remove themselves during onChanged.
        Set<ShowStateListener> listenerSet = new HashSet<>(listeners);
        for (ShowStateListener listener : listenerSet) {
            listener.onChanged();
        }
    }

    public abstract void show();

    public abstract void setText(String text);

    public abstract void hide();
}
