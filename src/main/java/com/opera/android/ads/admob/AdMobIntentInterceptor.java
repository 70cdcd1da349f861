package com.opera.android.ads.admob;

import android.content.Intent;
import android.provider.Browser;

import com.google.android.gms.ads.AdActivity;
import com.opera.android.OperaMiniApplication;

/**
 * AdMob ad activity that lets the application handle outgoing intents itself and tags VIEW intents
 * with this application's id.
 */
public class AdMobIntentInterceptor extends AdActivity {

    @Override
    public void startActivity(Intent intent) {
        // When the application handles the intent itself, the ad activity closes instead of
        // launching anything.
        if (OperaMiniApplication.handleViewIntent(intent)) {
            finish();
        } else {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                // Only VIEW intents are tagged with this package; other intents pass through
                // unchanged.
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
            }
            super.startActivity(intent);
        }
    }

}
