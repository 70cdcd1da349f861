package com.opera.android;

import android.os.Bundle;

import unnamed.BrowserActivity;
import unnamed.EventBus;
import unnamed.MiniEventHandler;

/**
 * The main activity that setup hands over to: the browser screen, which also answers the
 * setup-page and home navigation events.
 */
public class MiniActivity extends BrowserActivity {
    private final MiniEventHandler miniEventHandler = new MiniEventHandler(this, (byte) 0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(miniEventHandler);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(miniEventHandler);
        super.onDestroy();
    }
}
