package com.opera.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second handler of http links, disabled in the manifest. DefaultBrowserHelper enables it for a
 * moment so that the system forgets the default browser choice. It shows nothing when started.
 */
public final class FakeBrowserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
