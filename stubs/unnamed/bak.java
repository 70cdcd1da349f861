package unnamed;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's AdLoader.Builder (obfuscated name bak): collects the
 * listeners of one native ad unit; a() builds the loader.
 */
public class bak {
    final String adUnitId;
    bbe contentListener;
    bbg appInstallListener;
    bai listener;

    public bak(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public bak a(bbe contentListener) {
        this.contentListener = contentListener;
        return this;
    }

    public bak a(bbg appInstallListener) {
        this.appInstallListener = appInstallListener;
        return this;
    }

    public bak a(bai listener) {
        this.listener = listener;
        return this;
    }

    public bak a(bbb options) {
        return this;
    }

    public baj a() {
        return new baj(this);
    }
}
