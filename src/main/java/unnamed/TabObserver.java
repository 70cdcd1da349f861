/*
 * Base class for tab callbacks. Every hook is an empty default except onSelected, which subclasses
 * must implement.
 */
package unnamed;

public abstract class TabObserver {

    public TabListener listener;

    public void onRemoved(int i) {
    }

    public void onIndexChanged(int i) {
    }

    public void onStateChanged(boolean z, int i) {
    }

    public void onLayoutChanged(boolean z, int i, int i2) {
    }

    public void onScrolled(int i) {
    }

    public abstract void onSelected(int i);
}
