/*
 * Receives each formatted report string built by AnalyticsTracker.reportEvent.
 */
package unnamed;

interface AnalyticsSink {
    void onEvent(String str);
}
