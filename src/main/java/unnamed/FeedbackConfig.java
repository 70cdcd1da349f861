/*
 * Holds feedback settings; SiteApi overwrites these defaults from server JSON and reads them when
 * building click reports.
 */
package unnamed;

final class FeedbackConfig {
    String country;
    public volatile int batchMaxAge = 60;
    public volatile int batchMaxSize = 5;
    public boolean clickLocation = true;
    public volatile double clickRatio = 1.0d;
    public Double latitude;
    public Double longitude;
    public volatile int stopForSeconds = 15;
    public boolean isTransient;

    FeedbackConfig() {
    }
}
