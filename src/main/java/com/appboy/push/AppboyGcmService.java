/*
 * Runs push intents as background work: enqueueWork queues an intent under a fixed job ID, and
 * onHandleWork passes each one to AppboyGcmReceiver.a.
 */
package com.appboy.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.appboy.AppboyGcmReceiver;

public class AppboyGcmService extends JobIntentService {
	@Override
	protected final void onHandleWork(Intent intent) {
		AppboyGcmReceiver.a(this, intent);
	}

	public static void enqueueWork(Context context, Intent work) {
		enqueueWork(context, AppboyGcmService.class, 2147483639, work);
	}
}
