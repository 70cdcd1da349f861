/*
 * Bus event carrying the entry point of a feature interaction, posted by
 * FeatureUsageTracker.recordInteraction.
 */
package unnamed;

public final class FeatureInteractedEvent {
    public final EntryPoint entryPoint;

    private FeatureInteractedEvent(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    FeatureInteractedEvent(EntryPoint entryPoint, byte unused) {
        this(entryPoint);
    }
}
