/*
 * Content fragment that counts its resumes in the KeepAliveManager's visibleCounts and drives the
 * manager's state from them. A first resume cancels any pending change and raises INACTIVE or
 * BACKGROUND to FOREGROUND. A pause that leaves no visible entries schedules INACTIVE 100 ms
 * later, or BACKGROUND if stoppedCounts has entries. While attached it holds the manager's
 * ContextHolder strongly, and it turns off sharing, reload, search, bookmarks and fullscreen.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.WeakHashMap;

public abstract class RefCountedFragment extends ContentFragment {
    /**
     * Strong reference that keeps the manager's weakly held ContextHolder alive while this
     * fragment is attached; cleared in onDetach.
     */
    @FactoryMarker
    private Object mDynamicContextObject;

    @Override
    public void onAttach(final Context context) {
        mDynamicContextObject = AppSettings.getInstance(getContext()).getDynamicRef();

        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setTitle(getTitle());
    }

    @Override
    public void onResume() {
        final KeepAliveManager manager = AppSettings.getInstance(getContext());
        final WeakHashMap<Object, Integer> counts = manager.visibleCounts;

        final Integer oldCount = counts.get(this);

        final boolean increased;

        // Only the step from no entry to 1 triggers a state change; a second resume without a
        // pause just raises the count to 2.
        if (oldCount == null) {
            counts.put(this, 1);

            increased = true;
        } else {
            counts.put(this, oldCount + 1);

            increased = false;
        }

        // The first resume of this fragment brings the manager to the foreground.
        if (increased) {
            final int newState;
            manager.cancelPending();
            // FOREGROUND is left as is. Because any pending downgrade was cancelled above, a pause
            // followed by a resume within 100 ms keeps the state.
            switch (manager.state) {
                case KeepAliveStates.INACTIVE:
                case KeepAliveStates.BACKGROUND:
                    newState = KeepAliveStates.FOREGROUND;
                    manager.setState(newState);
                    break;
            }
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        final KeepAliveManager keepAliveManager =
                AppSettings.getInstance(getContext());
        final WeakHashMap<Object, Integer> counts = keepAliveManager.visibleCounts;

        final Integer oldCount = counts.get(this);

        final boolean decreased;
        // For example, with a count of 2 a pause stores 1 and schedules nothing, and the next
        // pause removes the entry. A missing or zero count still counts as a decrease.
        if (oldCount == null || oldCount == 0) {
            decreased = true;
        } else if (oldCount == 1) {
            counts.remove(this);

            decreased = true;
        } else {
            counts.put(this, oldCount - 1);

            decreased = false;
        }

        // Once nothing is visible any more, schedule a move to a lower state.
        if (decreased) {
            keepAliveManager.cancelPending();
            if (keepAliveManager.visibleCounts.isEmpty()) {
                if (keepAliveManager.stoppedCounts.isEmpty()) {
                    keepAliveManager.scheduleState(KeepAliveStates.INACTIVE);
                } else {
                    keepAliveManager.scheduleState(KeepAliveStates.BACKGROUND);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mDynamicContextObject = null;
    }

    @Override
    public boolean supportsSharing() {
        return false;
    }

    @Override
    public boolean supportsReload() {
        return false;
    }

    @Override
    public boolean supportsSearch() {
        return false;
    }

    @Override
    public boolean supportsBookmarks() {
        return false;
    }

    @Override
    public final boolean supportsFullscreen() {
        return false;
    }

    @Override
    public void setRefreshable(final Refreshable Callback) {
        // Refreshes the given callback immediately; null is ignored.
        if (Callback != null) {
            Callback.refresh();
        }
    }

    public abstract String getTitle();
}
