package unnamed;

/** Stand-in for the Google Mobile Ads SDK's OnContentAdLoadedListener (obfuscated name bbe). */
public interface bbe {
    void a(bbd contentAd);
}
