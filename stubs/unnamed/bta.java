package unnamed;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK's service provider (obfuscated name bta). */
public class bta {
    final bsu service;

    public bta(bsu service, Context context) {
        this.service = service;
    }
}
