/*
 * Keeps a stack of fragments shown in the single container R.id.setup_container and animates the
 * switch between the outgoing and the incoming fragment. The head of the LinkedList is the visible
 * top. pushFragment keeps the old top hidden underneath, while callers that replace or pop pass
 * ReplaceFinisher or PopFinisher to remove the old fragment once the animation ends. Only one
 * FragmentTransition is tracked at a time: setTransition finishes the previous one and marks the
 * new one pending, and the container's layout listener starts it on the next layout pass.
 * Transactions are skipped once the FragmentManager has saved state, and the stack can be rebuilt
 * from a Bundle keyed by fragmentTag.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.LinkedList;

public final class FragmentStackManager {
    public final FragmentManager fragmentManager;
    public final LinkedList<Fragment> fragments;
    public final int containerId;
    /**
     * The one tracked transition. Completion runnables clear it only if it is still the same
     * object, so an older transition finishing late cannot clear a newer one.
     */
    FragmentTransition activeTransition;
    /**
     * Set by setTransition and consumed by the first layout pass after it. While it is false, a
     * bounds change of the container cancels the running transition.
     */
    boolean transitionPending;

    public FragmentStackManager(FragmentActivity activity, Fragment initialFragment) {
        this.fragments = new LinkedList<>();
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = R.id.setup_container;
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.add(this.containerId, initialFragment);
        // A plain commit here is asynchronous; the fragment is pushed as the only stack entry
        // right away.
        transaction.commit();
        this.fragments.push(initialFragment);
        activity.findViewById(this.containerId).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (FragmentStackManager.this.activeTransition != null) {
                    // The transition starts on the first layout after setTransition, after the
                    // added fragment has been laid out. Any later change of the container's bounds
                    // while it runs ends it through cancelTransition.
                    if (FragmentStackManager.this.transitionPending) {
                        FragmentStackManager.this.transitionPending = false;
                        FragmentStackManager.this.activeTransition.startTransition();
                    } else if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                        cancelTransition();
                    }
                }
            }
        });
    }

    public FragmentStackManager(FragmentActivity activity, Bundle instanceState) {
        this.fragments = new LinkedList<>();
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = R.id.setup_container;
        restoreFragments(instanceState);
        activity.findViewById(this.containerId).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (FragmentStackManager.this.activeTransition != null) {
                    if (FragmentStackManager.this.transitionPending) {
                        FragmentStackManager.this.transitionPending = false;
                        FragmentStackManager.this.activeTransition.startTransition();
                    } else if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                        cancelTransition();
                    }
                }
            }
        });
    }

    /**
     * Tags are 1-based and follow stack order: count 1 gives "f1". onSaveInstanceState and
     * restoreFragments must number identically.
     */
    public static String fragmentTag(int fragmentCount) {
        return "f" + fragmentCount;
    }

    public final Fragment topFragment() {
        // LinkedList.push inserts at the head, so peek returns the most recently pushed fragment,
        // or null if the stack is empty.
        return this.fragments.peek();
    }

    public final void cancelTransition() {
        if (this.activeTransition != null) {
            this.activeTransition.finish(true);
        }
    }

    /**
     * The transaction is dropped, not committed, once the state is saved.
     */
    public final void commitIfNeeded(FragmentTransaction transaction) {
        // executePendingTransactions runs the commit at once, so in runTransition the added
        // fragment is attached before transition.begin is called.
        if (!this.fragmentManager.isStateSaved()) {
            transaction.commit();
            this.fragmentManager.executePendingTransactions();
        }
    }

    public final void runTransition(Fragment to, Fragment from, FragmentTransition transition, Runnable post) {
        // This must precede the add: adding the fragment triggers the layout pass that starts the
        // transition, which needs transitionPending already set.
        setTransition(transition);
        commitIfNeeded(this.fragmentManager.beginTransaction().add(this.containerId, to));
        // The fragment list is not touched here; callers update it before calling. The wrapper
        // clears activeTransition only when it is still this transition, then runs post.
        transition.begin(to, from, new Runnable() {
            @Override
            public final void run() {
                if (FragmentStackManager.this.activeTransition == transition) {
                    FragmentStackManager.this.activeTransition = null;
                }
                post.run();
            }
        });
    }

    /**
     * Unlike a replace, the old top stays on the stack, and it is hidden after the
     * transition.
     */
    public final void pushFragment(Fragment fragment, FragmentTransition transition) {
        // The old top is read before the push so it can be hidden once the new fragment has
        // animated in.
        Fragment topBefore = this.fragments.peek();
        this.fragments.push(fragment);
        runTransition(fragment, topBefore, transition, new Runnable() {
            @Override
            public final void run() {
                FragmentStackManager.this.commitIfNeeded(FragmentStackManager.this.fragmentManager.beginTransaction().hide(topBefore));
            }
        });
    }

    public final void setTransition(FragmentTransition transition) {
        if (this.activeTransition != null) {
            this.activeTransition.finish(true);
        }
        this.transitionPending = true;
        this.activeTransition = transition;
    }

    private void restoreFragments(Bundle savedState) {
        // Reads "f1", "f2", … until a tag is missing and appends in that order, so the saved head
        // becomes the head again. Example: f1=Eula and f2=Terms give [Eula, Terms] with Terms
        // hidden.
        boolean seenFirst = false;
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        int index = 0;
        while (true) {
            index++;
            Fragment fragment = this.fragmentManager.getFragment(savedState, fragmentTag(index));
            if (fragment == null) {
                break;
            }
            this.fragments.add(fragment);
            // Every restored fragment below the top one goes into the transaction.
            if (seenFirst) {
                transaction.hide(fragment);
            } else {
                seenFirst = true;
            }
        }
        // commitNow applies the hides synchronously; with nothing restored the transaction is
        // empty.
        transaction.commitNow();
    }

    /** Runs once a transition that replaced the top fragment has finished. */
    public static final class ReplaceFinisher implements Runnable {
        final FragmentStackManager stack;
        final Fragment replaced;

        public ReplaceFinisher(FragmentStackManager stack, Fragment replaced) {
            this.stack = stack;
            this.replaced = replaced;
        }

        @Override
        public final void run() {
            // activeTransition is not cleared here because runTransition's wrapper already did so
            // before this runs.
            this.stack.commitIfNeeded(this.stack.fragmentManager.beginTransaction().remove(this.replaced));
        }
    }

    /** Runs once a transition that popped the top fragment has finished. */
    public static final class PopFinisher implements Runnable {
        final FragmentStackManager stack;
        final FragmentTransition transition;
        final Fragment popped;

        public PopFinisher(FragmentStackManager stack, FragmentTransition transition, Fragment popped) {
            this.stack = stack;
            this.transition = transition;
            this.popped = popped;
        }

        @Override
        public final void run() {
            // close() calls transition.begin directly instead of runTransition, so this finisher
            // has to clear activeTransition itself.
            if (this.stack.activeTransition == this.transition) {
                this.stack.activeTransition = null;
            }
            this.stack.commitIfNeeded(this.stack.fragmentManager.beginTransaction().remove(this.popped));
        }
    }
}
