package unnamed;

/**
 * Kept by an activity ad (ActivityAd.pending) and run when the ad's screen is dismissed, to release
 * the feed item that showed it.
 */
public interface Dismisser extends Runnable {
}
