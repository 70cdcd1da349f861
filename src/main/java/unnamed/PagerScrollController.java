/*
 * Picks the registered page with the smallest distance and applies it 50 ms after conditions
 * settle. Applying needs all four: started, active (usable Wi-Fi, set by the network listener), a
 * current page, and an idle scroll state. Start, stop, scroll-state changes, page removal and
 * network changes all lead into updateCurrent, which recomputes the page and reschedules the one
 * shared deferred task.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.HashSet;

public final class PagerScrollController extends CardAdapterBase
{
    public final NetworkSnapshotListener visibilityListener = new PagerVisibilityListener(this);
    public final HashSet<PagerItem> pages = new HashSet<>();
    public boolean active;
    public boolean attached;
    PagerItem current;
    private boolean running;
    private final Runnable updateTask = new PagerDeferredUpdate(this);
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public final void start()
    {
        running = true;
        updateCurrent();
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        scrollState = newState;

        if (scrollState == RecyclerView.SCROLL_STATE_IDLE)
        {
            updateCurrent();
        }
    }

    public final void removePage(PagerItem viewController)
    {
        // Only when the last page leaves while attached are the pending task and the network
        // listener dropped.
        if (pages.remove(viewController) && pages.isEmpty() && attached)
        {
            MainThread.cancelCallbacks(updateTask);
            AppContext.getNetworkMonitor().removeListener(visibilityListener);
            attached = false;
        }
        updateCurrent();
    }

    public final void stop()
    {
        running = false;
        updateCurrent();
    }

    public final void updateCurrent()
    {
        if (!running)
        {
            return;
        }
        PagerItem nextPage = null;
        long prevDistance = 0;
        for (PagerItem page : pages)
        {
            long distance = page.getDistance();
            // The first page seeds the minimum; on equal distances the page met first in set
            // iteration order stays.
            if (nextPage == null || distance < prevDistance)
            {
                nextPage = page;
                prevDistance = distance;
            }
        }

        if (current != nextPage)
        {
            current = nextPage;
        }

        // Cancelling before reposting restarts the delay on each call, so at most one apply is
        // pending.
        if (isReady())
        {
            // Apply the closest page after a short delay
            MainThread.cancelCallbacks(updateTask);
            MainThread.postDelayed(updateTask, 50);
        }
    }

    final boolean isReady()
    {
        return running && active && current != null && scrollState == RecyclerView.SCROLL_STATE_IDLE;
    }
}
