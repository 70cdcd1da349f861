package unnamed;

/** Stand-in for the Facebook Audience Network's layout template of an ad request (an SDK internal). */
public enum AdLayoutTemplate {
    INTERSTITIAL,
    REWARDED_VIDEO
}
