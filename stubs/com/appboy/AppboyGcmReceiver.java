package com.appboy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appboy.push.AppboyGcmService;

import unnamed.AppboyRegistry;

/**
 * Stand-in for the Appboy SDK's push receiver (the SDK and its servers cannot be had): hands the
 * push to AppboyGcmService, whose work (a) shows it through AppboyRegistry.
 */
public class AppboyGcmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppboyGcmService.enqueueWork(context, intent);
    }

    public static void a(Context context, Intent intent) {
        AppboyRegistry.handlePush(context, intent);
    }
}
