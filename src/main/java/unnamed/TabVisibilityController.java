/*
 * Decides whether the tab bar is shown, from how the first item of the impression source is
 * visible. List changes post refresh to the main thread, which makes that item current and
 * subscribes to its visibility tracker. Each impression state change sets scrollOffset and calls
 * updateVisibility, which posts a VisibilityEvent when the visible flag flips. While the bar is
 * visible, posted actions queue behind a button flash; otherwise they run at once.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;

import java.util.List;

public final class TabVisibilityController
        implements OnImpressionStateListener, ListChangeListener, RunnablePoster
{
    public ImpressionAdapter source;
    public boolean enabled;
    public boolean visible;
    public boolean allowCollapse = true;

    private final StartPageTabBar tabBar;
    /**
     * Sum of two dimension resources; item tops at or beyond it allow the bar to collapse.
     */
    private final int minHeight;
    private final Runnable refresher = new ItemPositionRefresher(this, (byte) 0);

    // Receives the visible part of the current item
    private Rect bounds = new Rect();

    // Top of the current item's visible part, or -1 / -2 for the other states
    private int scrollOffset = -1;

    private ListItem2 currentItem;

    public TabVisibilityController(Context context, StartPageTabBar tabBar)
    {
        this.tabBar = tabBar;

        Resources resources = context.getResources();
        int extraHeight = resources.getDimensionPixelSize(2131493171);
        minHeight = resources.getDimensionPixelSize(2131493170) + extraHeight;
    }

    private void setCurrentItem(ListItem2 item)
    {
        if (item == currentItem)
        {
            return;
        }

        if (currentItem != null)
        {
            // Unsubscribes from the old item so it stops calling back.
            currentItem.visibilityTracker.removeVisibilityListener(this);
        }

        currentItem = item;

        if (currentItem == null)
        {
            // Stores -1, the same value the FULL state uses.
            scrollOffset = -1;
        } else
        {
            VisibilityTracker tracker = currentItem.visibilityTracker;
            // The new observer fills the shared bounds, and the tracker's current state is applied
            // right away.
            tracker.observers.put(this, new ImpressionObserver(tracker, this, bounds));
            onStateChanged(currentItem, currentItem.visibilityTracker.getImpressionState());
        }
    }

    // Refreshes the current item on the main thread
    private void scheduleRefresh()
    {
        MainThread.post(refresher);
    }

    public final void refresh()
    {
        // A null or empty source clears the current item.
        if (source == null || source.size() == 0)
        {
            setCurrentItem(null);
        } else
        {
            // Use the first item in the list
            setCurrentItem((ListItem2) source.getItems().get(0));
        }
    }

    @Override
    public final void onItemsChanged(int fromIndex, int count)
    {
        // All three list callbacks ignore their arguments and only post a refresh.
        scheduleRefresh();
    }

    @Override
    public final void onItemsInserted(int insertIndex, List<ListItem2> insertedItems)
    {
        scheduleRefresh();
    }

    @Override
    public final void onItemsRemoved(int removeIndex, List<ListItem2> removedItems)
    {
        scheduleRefresh();
    }

    @Override
    public final void onStateChanged(ListItem2 item, int state)
    {
        // PARTIAL with a visible top of 120 stores 120, a negative top stores -2 as HIDDEN does,
        // and an empty rect stores -1 as FULL does. Any other state keeps the old value but still
        // rechecks visibility.
        switch (state)
        {
            case ImpressionState.FULL:
                scrollOffset = -1;
                break;
            case ImpressionState.HIDDEN:
                scrollOffset = -2;
                break;
            case ImpressionState.PARTIAL:
                if (item.visibilityTracker.getVisibleRect(bounds))
                {
                    scrollOffset = bounds.top;
                    if (scrollOffset < 0)
                    {
                        scrollOffset = -2;
                    }
                } else
                {
                    scrollOffset = -1;
                }
                break;
        }
        updateVisibility();
    }

    @Override
    public final void post(Runnable action)
    {
        // While shown, the action waits for the flash to end, and a flash already running takes
        // new actions without restarting.
        if (visible)
        {
            tabBar.pendingActions.add(action);

            if (!tabBar.animating)
            {
                // Flash the bar
                ValueAnimator animator = ValueAnimator.ofFloat(0, 1f, 0);
                animator.setDuration(600);
                int tabTint = ContextCompat.getColor(tabBar.scrollButton.getContext(), R.color.white40);
                int bgColor = ViewStyler.getBackgroundColor();
                ArgbEvaluator evaluator = new ArgbEvaluator();
                animator.addUpdateListener(new TabColorAnimatorListener(tabBar, evaluator, bgColor, tabTint));
                animator.addListener(new TabFlashEndListener(tabBar));
                tabBar.animating = true;
                animator.start();
            }
        } else
        {
            action.run();
        }
    }

    public final void updateVisibility()
    {
        boolean newVisible = enabled;
        // Collapses on a fully shown item or a top at least minHeight; e.g. minHeight 150 with top
        // 120 keeps enabled, top 200 hides, and -2 never collapses.
        if (allowCollapse && (scrollOffset == -1 || scrollOffset >= minHeight))
        {
            newVisible = false;
        }
        if (visible != newVisible)
        {
            visible = newVisible;
            EventBus.post(VisibilityEvent.create(visible));
        }
    }
}
