/*
 * Holds SIM and network values that StatsReporter caches and reports.
 */
package unnamed;

final class AppInfo {
    public String instanceId;
    public String clientVersion;
    public String partnerId;
    public String deviceFamily;
    public String channel;

    AppInfo() {
    }
}
