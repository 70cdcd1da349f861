/*
 * Bus subscriber that keeps a HintManager's map of live hints in step with events. Hint events add
 * or rewrap entries, hidden and finished events remove and release them, shown events record
 * timing and notify observers, and requests show a stored hint unless paused or throttled. Map
 * changes fire the manager's optional change callback.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

final class HintEventHandler
{
    final HintManager owner;
    
    HintEventHandler(final HintManager manager, final byte b) {
        this(manager);
    }
    
    private HintEventHandler(final HintManager owner) {
        this.owner = owner;
    }
    
    /**
     * Releases the removed hint if there was one, but fires the change callback either way.
     */
    private void removeHint(final HintType key) {
        final Hint hint = this.owner.hints.remove(key);
        if (hint != null) {
            hint.release();
        }
        if (this.owner.changeCallback.isPresent()) {
            this.owner.changeCallback.get().fire();
        }
    }
    
    @Subscribe
    public final void onRunnableHolderEvent(final RunnableHolder runnableHolder) {
        final Iterator<Map.Entry<HintType, Hint>> iterator = this.owner.hints.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue().dismiss();
        }
    }
    
    @Subscribe
    public final void onHintEvent(final HintEvent hintEvent) {
        final HintType fromCode = HintType.fromCode(hintEvent.hintIndex);
        // Unknown codes and types the manager disallows are dropped silently.
        if (fromCode != null && this.owner.isHintAllowed(fromCode)) {
            Hint hint;
            // An existing entry becomes the inner hint, so a repeated event wraps the current
            // entry again. With no entry a new hint is created, and a null result adds nothing and
            // fires no callback.
            if ((hint = this.owner.hints.remove(fromCode)) == null) {
                hint = this.owner.createHint(fromCode);
            }
            if (hint != null) {
                this.owner.hints.put(fromCode, new MessageHint(hint, hintEvent.message));
                if (this.owner.changeCallback.isPresent()) {
                    this.owner.changeCallback.get().fire();
                }
            }
        }
    }
    
    @Subscribe
    public final void onHintHidden(final HintHiddenEvent event) {
        this.removeHint(event.hint.getType());
    }
    
    @Subscribe
    public final void onHintFinished(final HintFinishedEvent event) {
        this.removeHint(event.hint.getType());
        final TagLogger logger = this.owner.logger;
        final FeatureTag hints = FeatureTag.HINTS;
        final Object[] array = { event.hint.getType().getTag() };
    }
    
    @Subscribe
    public final void onHintShown(final HintShownEvent event) {
        HintManager.setShownTime(event.hint.getType(), System.currentTimeMillis());
        HintManager.setShownSession(event.hint.getType(), FeatureUsageTracker.getInstance().counter.getValue());
        final TagLogger logger = this.owner.logger;
        final FeatureTag hints = FeatureTag.HINTS;
        final Object[] array = { event.hint.getType().getTag() };
        // After the type counts as shown once, its subscriber is taken from the manager and
        // unregistered from the bus.
        if (HintManager.isShownOnce(event.hint.getType())) {
            final Object subscriber = this.owner.subscribers.remove(event.hint.getType());
            if (subscriber != null) {
                EventBus.unregister(subscriber);
            }
        }
        final HintObserver observer = this.owner.observers.get(event.hint.getType());
        if (observer != null) {
            observer.onShown();
        }
    }
    
    @Subscribe
    public final void onHintRequested(final HintEvent2 hintEvent2) {
        // Requests are dropped, not queued, while paused, with no activity, or when AFLogger.z()
        // is false.
        if (!this.owner.paused && this.owner.activity != null && AFLogger.z()) {
            final Hint hint = this.owner.hints.get(hintEvent2.hintType);
            // Another hint type is held back until the minimum interval since the last shown hint has passed
            final boolean throttled = hintEvent2.hintType != this.owner.lastShownType && HintManager.isThrottlingEnabled() && System.currentTimeMillis() - this.owner.lastShownTime < HintManager.MIN_SHOW_INTERVAL;
            // The last-shown type is never throttled against itself. Example: if another type was
            // shown 1,000 ms ago and the interval is longer, the request is dropped.
            if (hint != null && hint.canShow() && !throttled) {
                this.owner.lastShownType = hintEvent2.hintType;
                this.owner.lastShownTime = System.currentTimeMillis();
                hint.show(this.owner.activity);
            }
        }
    }
}
