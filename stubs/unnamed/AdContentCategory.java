package unnamed;

/** Stand-in for the Facebook Audience Network's content category of a request (an SDK internal). */
public enum AdContentCategory {
    ADS
}
