/*
 * Presents whichever section a SectionSource currently supplies as a single section. The
 * constructor hands itself to the source, takes the initial content and subscribes itemObserver,
 * which relays that section's changes to this object's observers. updateSection swaps in new
 * content: it moves the item listener, stops and destroys the old layout helper, and starts the
 * new one when the lifecycle is running. It reports the difference as a replacement of the shared
 * range plus an insertion or removal of the tail. The view holder factories and the layout helper
 * are fixed objects that look up the current section on each call.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.List;

public class SwappableSection implements ImpressionAdapter {
    final SectionSource source;
    ImpressionAdapter currentSection;
    boolean observing;
    /**
     * Set while an item event is being delivered, so a nested notification through runGuarded is
     * rejected.
     */
    private boolean notifying;
    private final KeyedListenerSet listeners = new KeyedListenerSet();
    final ObserverList observers = new ObserverList();
    private final SectionItemObserver itemObserver = new SectionItemObserver(this, (byte) 0);
    private final PrimaryViewHolderFactory primaryFactory = new PrimaryViewHolderFactory(this, (byte) 0);
    private final SecondaryViewHolderFactory secondaryFactory = new SecondaryViewHolderFactory(this, (byte) 0);
    private final FeedLifecycleListener stateForwarder = new SwappableObserverForwarder(this, (byte) 0);

    public SwappableSection(SectionSource _source) {
        source = _source;
        // setView runs before getContent, so the source already holds this object when it supplies
        // content.
        source.setView(this);
        currentSection = source.getContent();
        currentSection.addListener(itemObserver);
        listeners.setSection(currentSection);
    }

    private void runGuarded(final Runnable runnable) {
        if (notifying) {
            // Thrown when an observer, while it is being notified, causes another notification
            // through this method.
            throw new ConcurrentModificationException();
        }
        notifying = true;
        runnable.run();
        notifying = false;
    }

    @Override
    public final int size() {
        return currentSection.size();
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener onpositionchangedlistener) {
        listeners.addListener(onpositionchangedlistener);
    }

    @Override
    public final void addListener(ItemChangeListener listchangelistener) {
        observers.addListener(listchangelistener);
    }

    @Override
    public final List<ListItem2> getItems() {
        return currentSection.getItems();
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener onpositionchangedlistener) {
        listeners.removeListener(onpositionchangedlistener);
    }

    @Override
    public final void removeListener(ItemChangeListener listchangelistener) {
        observers.removeListener(listchangelistener);
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        return primaryFactory;
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        return secondaryFactory;
    }

    @Override
    public final int getItemCount() {
        return currentSection.getItemCount();
    }

    public final void updateSection() {
        Object obj = source.getContent();
        // An identity check: getting the same object back changes nothing and sends no events.
        if (obj != currentSection) {
            // The old size is captured before the swap and used for the difference below.
            final int sizePrevious = currentSection.size();
            currentSection.removeListener(itemObserver);
            FeedLifecycleListener structobservercallback2;
            if ((structobservercallback2 = currentSection.getLayoutHelper()) != null)
            {
                // onStop is called only while the lifecycle is running; onDestroy always runs,
                // because the old section is being dropped.
                if (observing)
                    structobservercallback2.onStop();
                structobservercallback2.onDestroy();
            }
            currentSection = ((ImpressionAdapter) (obj));
            if (observing && currentSection.getLayoutHelper() != null)
            {
                currentSection.getLayoutHelper().onStart();
            }
            currentSection.addListener(itemObserver);
            // report the shared range as replaced, then the inserted or dropped tail
            final int sizeMin = Math.min(currentSection.size(), sizePrevious);
            // Example: going from 5 items to 3 reports items 0 to 2 as replaced, then 2 removed at
            // index 3. Going from 3 to 5 reports 0 to 2 as replaced, then 2 inserted at index 3.
            // No replacement is sent when either size is zero.
            if (sizeMin != 0)
            {
                runGuarded(new Runnable() {
                    @Override
                    public final void run() {
                        observers.onItemsReplaced(0, currentSection.getItems().subList(0, sizeMin));
                    }
                });
            }
            if (sizePrevious < currentSection.size()) {
                runGuarded(new Runnable() {
                    @Override
                    public final void run() {
                        observers.onItemsInserted(sizeMin,
                            currentSection.getItems().subList(sizeMin, currentSection.size()));
                    }
                });
            } else if (sizePrevious > currentSection.size()) {
                runGuarded(new Runnable() {
                    @Override
                    public final void run() {
                        observers.onItemsRemoved(currentSection.size(), sizePrevious - currentSection.size());
                    }
                });
            }
            // Position listeners move to the new section last, after all item events.
            listeners.setSection(currentSection);
        }
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return stateForwarder;
    }
}
