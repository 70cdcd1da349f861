/*
 * Bus event naming the entry point of an activated feature, which AnalyticsEventListener reports
 * as FEATURE_ACTIVATED.
 */
package unnamed;

public class FeatureUsedEvent {
    public final EntryPoint entryPoint;

    private FeatureUsedEvent(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    FeatureUsedEvent(EntryPoint entryPoint, byte unused) {
        this(entryPoint);
    }
}
