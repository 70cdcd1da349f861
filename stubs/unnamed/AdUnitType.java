package unnamed;

/** Stand-in for the Facebook Audience Network's ad unit kinds (an SDK internal). */
public enum AdUnitType {
    INTERSTITIAL,
    REWARDED_VIDEO
}
