/*
 * Keeps the startup fragments as a stack whose head is the one shown, and drives animated changes
 * inside R.id.fragment_container. A change registers its transition as pending, commits the new
 * fragment, then starts the transition with an end task that clears the pending slot and removes
 * or hides the old fragment. A container layout listener begins the overlay on the first layout
 * after registration and cancels the transition if a later layout moves the bounds.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.LinkedList;

public final class FragmentStack
{
    /**
     * push and peek work at the head, so the head is the current fragment.
     */
    public final LinkedList<Fragment> fragments = new LinkedList<>();
    public final BackStack fragmentManager;
    public final int containerId;
    /**
     * At most one transition is pending; registering a new one finishes the old one first.
     */
    FragmentTransition pendingTransition;
    boolean transitionInProgress;

    public FragmentStack(HostActivity activity, Bundle bundle)
    {
        fragmentManager = activity.getBackStack();
        containerId = R.id.fragment_container;
        restoreFragments(bundle);
        activity.findViewById(R.id.fragment_container).addOnLayoutChangeListener(new
                                                                                        LayoutChangeListener());
    }

    public FragmentStack(HostActivity activity, Fragment fragment)
    {
        fragmentManager = activity.getBackStack();
        containerId = R.id.fragment_container;
        Transaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();

        fragments.push(fragment);

        activity.findViewById(R.id.fragment_container).addOnLayoutChangeListener(new LayoutChangeListener());
    }

    /**
     * Bundle key for a stack position, counted from 1 at the head: fragmentTag(1) gives "f1".
     */
    public static String fragmentTag(int index)
    {
        return "f" + index;
    }

    private void restoreFragments(Bundle bundle)
    {
        Transaction transaction = fragmentManager.beginTransaction();
        boolean lastIsVisible = false;

        // Reads f1, f2 and so on until the first missing key. With f1 to f3 saved, f1 stays
        // visible while f2 and f3 are hidden, and the list keeps the saved order.
        for (int i = 1; ; i++)
        {
            Fragment f = fragmentManager.getFragment(bundle, fragmentTag(i));

            if (f != null)
            {
                fragments.add(f);
                if (lastIsVisible)
                {
                    transaction.hide(f);
                }
                else
                {
                    lastIsVisible = true;
                }
            }
            else
            {
                break;
            }
        }

        transaction.commitNow();
    }

    /**
     * A transition that has already finished does nothing when finished again.
     */
    public final void cancelTransition()
    {
        if (pendingTransition != null)
        {
            pendingTransition.finish(true);
        }
    }

    public final void startTransition(Fragment to, Fragment from, FragmentTransition transition, Runnable task)
    {
        // Registering first finishes any earlier transition before the new fragment is added.
        setTransition(transition);
        commitTransaction(fragmentManager.beginTransaction().add(containerId, to));
        // The end task clears the pending slot only if this transition still holds it, then runs
        // task, such as removing or hiding from.
        transition.start(to, from, new TransitionEndTask(transition, task));
    }

    final class TransitionEndTask implements Runnable
    {
        final FragmentTransition owner;
        final Runnable callback;

        TransitionEndTask(FragmentTransition transition, Runnable cb)
        {
            owner = transition;
            callback = cb;
        }

        @Override
        public final void run()
        {
            // A newer transition may have replaced this one by now; only a matching one is
            // cleared, so the newer one stays cancellable.
            if (pendingTransition == owner)
            {
                pendingTransition = null;
            }
            callback.run();
        }
    }

    public final class RemoveFragmentTask implements Runnable
    {
        final Fragment fragment;

        public RemoveFragmentTask(Fragment fragm)
        {
            fragment = fragm;
        }

        @Override
        public final void run()
        {
            commitTransaction(fragmentManager.beginTransaction().remove(fragment));
        }
    }

    public final void commitTransaction(Transaction transaction)
    {
        // Once the manager reports saved state, the transaction is dropped rather than deferred;
        // otherwise it is committed and pending transactions are executed at once.
        if (!fragmentManager.isStateSaved())
        {
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }
    }

    public final void setTransition(FragmentTransition transition)
    {
        if (pendingTransition != null)
        {
            pendingTransition.finish(true);
        }

        // Marks that the next layout of the container should begin this transition's overlay.
        transitionInProgress = true;
        pendingTransition = transition;
    }

    public final class PopFragmentTask implements Runnable
    {
        final FragmentTransition owner;
        final Fragment fragment;

        public PopFragmentTask(FragmentTransition transition, Fragment fragm)
        {
            owner = transition;
            fragment = fragm;
        }

        @Override
        public final void run()
        {
            // Uses the same pending-slot check as TransitionEndTask, then removes the popped
            // fragment.
            if (pendingTransition == owner)
            {
                pendingTransition = null;
            }
            commitTransaction(fragmentManager.beginTransaction().remove(fragment));
        }
    }

    /**
     * Hides rather than removes, so the fragment stays in the manager and can be shown again, as
     * happens when the EULA is declined.
     */
    public final class HideFragmentTask implements Runnable
    {
        final Fragment fragment;

        public HideFragmentTask(Fragment fragm)
        {
            fragment = fragm;
        }

        @Override
        public final void run()
        {
            commitTransaction(fragmentManager.beginTransaction().hide(fragment));
        }
    }

    private class LayoutChangeListener implements View.OnLayoutChangeListener
    {
        @Override
        public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                int oldTop, int oldRight, int oldBottom)
        {
            if (pendingTransition == null)
            {
                return;
            }
            else
            {
                if (transitionInProgress)
                {
                    transitionInProgress = false;
                    pendingTransition.beginOverlay();
                }
                else
                {
                    // After the overlay has begun, any change in the container's bounds cancels
                    // the transition; a layout with identical bounds is ignored.
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)
                    {
                        cancelTransition();
                    }
                }
            }
        }
    }

    /**
     * Returns null when the stack is empty.
     */
    public final Fragment currentFragment()
    {
        return fragments.peek();
    }
}
