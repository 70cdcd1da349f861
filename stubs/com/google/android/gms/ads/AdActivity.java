package com.google.android.gms.ads;

import android.app.Activity;

/**
 * Stand-in for the Google Mobile Ads SDK's AdActivity (the SDK is not on Maven Central), the
 * activity that shows a clicked ad; this one is a plain activity, as no ads are served.
 */
public class AdActivity extends Activity {
}
