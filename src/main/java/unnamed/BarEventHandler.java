/*
 * Passes orientation changes on to a bottom navigation bar and asks it to refresh its separator on
 * each change.
 */
package unnamed;

import com.opera.android.bar.BottomNavigationBar;

public final class BarEventHandler implements OrientationListener {

    final BottomNavigationBar bar;

    private BarEventHandler(BottomNavigationBar container) {
        this.bar = container;
    }

    /**
     * The byte argument is ignored; it only gives this public constructor a different signature
     * from the private one.
     */
    public BarEventHandler(BottomNavigationBar container, byte marker) {
        this(container);
    }

    @Override
    public final void onOrientationChanged() {
        BottomNavigationBar.refreshSeparator(this.bar);
    }
}
