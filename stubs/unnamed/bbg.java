package unnamed;

/** Stand-in for the Google Mobile Ads SDK's OnAppInstallAdLoadedListener (obfuscated name bbg). */
public interface bbg {
    void a(bbf appInstallAd);
}
