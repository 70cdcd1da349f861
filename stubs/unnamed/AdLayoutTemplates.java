package unnamed;

/** Stand-in for the Facebook Audience Network's size-to-template lookup (an SDK internal). */
public final class AdLayoutTemplates {
    private AdLayoutTemplates() {
    }

    /** The only size the code asks for is the interstitial's. */
    public static AdLayoutTemplate forSize(com.facebook.ads.g size) {
        return AdLayoutTemplate.INTERSTITIAL;
    }
}
