/*
 * Fans lifecycle calls out to two groups of observers. Weak observers sit in a set backed by a
 * WeakHashMap, so their entries drop out once nothing else holds the listener. Strong observers
 * sit in a plain HashSet. Each lifecycle method merges both groups and iterates a fresh copy, so
 * an observer held in both groups is called once. setCallback collects one Boolean from every
 * observer and passes their logical AND to the caller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class ObserverSet implements FeedLifecycleListener {
    /**
     * Weak keys let a registered observer still be garbage collected; adding the same observer
     * twice keeps a single entry.
     */
    private final Set<FeedLifecycleListener> weakObservers = Collections.newSetFromMap(new WeakHashMap<FeedLifecycleListener, Boolean>());
    /**
     * Package-visible so an owner can remove one observer directly, as SectionedAdapter does when
     * it drops a section.
     */
    final Set<FeedLifecycleListener> strongObservers = new HashSet<>();

    public final void addWeakObserver(FeedLifecycleListener structobservercallback) {
        // Null observers are ignored here and in addStrongObserver.
        if (structobservercallback != null) {
            weakObservers.add(structobservercallback);
        }
    }

    @Override
    public final void setCallback(final ResultCallback<Boolean> structresultcallback) {
        // With no observers the answer is true at once; a null caller callback means no answer is
        // reported.
        if (weakObservers.isEmpty() && strongObservers.isEmpty()) {
            if (structresultcallback != null) {
                structresultcallback.onResult(true);
            }
            return;
        }
        // reports true once every observer has answered and none answered false
        final Set finalStrongObservers = new HashSet<>(weakObservers);
        final ArrayList resultList = new ArrayList();
        finalStrongObservers.addAll(strongObservers);
        // The loop runs over a copy because an observer may answer synchronously, and each answer
        // removes entries from finalStrongObservers while the loop is still running.
        for (
            Iterator iterator = new HashSet<>(finalStrongObservers).iterator(); iterator.hasNext();) {
            final FeedLifecycleListener observer = (FeedLifecycleListener) iterator.next();
            ResultCallback<Boolean> structobservercallback2;
            if (structresultcallback == null) {
                // Without a caller callback, every observer still receives setCallback, with null.
                structobservercallback2 = null;
            } else {
                structobservercallback2 = new ResultCallback<Boolean>()  {
                    @Override
                    public final void onResult(Boolean boolean1) {
                        // Each answer removes its own observer from the pending set, so the answer
                        // that empties the set triggers the result.
                        finalStrongObservers.remove(observer);
                        resultList.add(boolean1);
                        if (finalStrongObservers.isEmpty()) {
                            // Example: three observers answering true, false, true give false once
                            // the third answer arrives. If an observer never answers, the result
                            // is never reported.
                            structresultcallback.onResult(!resultList.contains(Boolean.valueOf(false)));
                        }
                    }
                };
            }
            observer.setCallback(structobservercallback2);
        }
    }

    public final void addStrongObserver(FeedLifecycleListener structobservercallback) {
        if (structobservercallback != null) {
            strongObservers.add(structobservercallback);
        }
    }

    @Override
    public final void onStart() {
        // This is the union of both groups. The loop body only fetches the next observer, and the
        // for-update clause makes the onStart call, once per observer.
        HashSet set = new HashSet(weakObservers);
        set.addAll(strongObservers);
        FeedLifecycleListener stateListener;
        for (Iterator iterator = (new HashSet<FeedLifecycleListener>(set)).iterator();
             iterator.hasNext();
             stateListener.onStart())
        {
            stateListener = (FeedLifecycleListener)iterator.next();
        }
    }

    @Override
    public final void onStop() {
        // Same union and copy as onStart, calling onStop.
        HashSet set = new HashSet(weakObservers);
        set.addAll(strongObservers);
        FeedLifecycleListener stateListener;
        for (Iterator iterator = (new HashSet<FeedLifecycleListener>(set)).iterator();
             iterator.hasNext();
             stateListener.onStop())
        {
            stateListener = (FeedLifecycleListener)iterator.next();
        }
    }

    @Override
    public final void onPause() {
        // Same union and copy as onStart, calling onPause.
        HashSet set = new HashSet(weakObservers);
        set.addAll(strongObservers);
        FeedLifecycleListener stateListener;
        for (Iterator iterator = (new HashSet<FeedLifecycleListener>(set)).iterator();
             iterator.hasNext();
             stateListener.onPause())
        {
            stateListener = (FeedLifecycleListener)iterator.next();
        }
    }

    @Override
    public final void onResume() {
        // Same union and copy as onStart, calling onResume.
        HashSet set = new HashSet(weakObservers);
        set.addAll(strongObservers);
        FeedLifecycleListener stateListener;
        for (Iterator iterator = (new HashSet<FeedLifecycleListener>(set)).iterator();
             iterator.hasNext();
             stateListener.onResume())
        {
            stateListener = (FeedLifecycleListener)iterator.next();
        }
    }

    @Override
    public final void onDestroy() {
        // Same union and copy as onStart, calling onDestroy.
        HashSet set = new HashSet(weakObservers);
        set.addAll(strongObservers);
        FeedLifecycleListener stateListener;
        for (Iterator iterator = (new HashSet<FeedLifecycleListener>(set)).iterator();
             iterator.hasNext();
             stateListener.onDestroy())
        {
            stateListener = (FeedLifecycleListener)iterator.next();
        }
    }
}
