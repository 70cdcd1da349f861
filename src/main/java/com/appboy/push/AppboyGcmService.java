package com.appboy.push;

import android.content.Context;
import android.content.Intent;

import com.appboy.AppboyGcmReceiver;

import unnamed.AdService;

public class AppboyGcmService extends AdService {
	@Override
	protected final void onHandleIntent(Intent intent) {
		AppboyGcmReceiver.a(this, intent);
	}

	public static void enqueueWork(Context context, Intent work) {
		enqueue(context, AppboyGcmService.class, 2147483639, work);
	}
}
