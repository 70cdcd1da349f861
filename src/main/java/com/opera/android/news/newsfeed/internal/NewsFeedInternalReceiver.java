/*
 * Routes internal news-feed broadcasts by action. The three notification actions (refresh, news
 * bar refresh and delete) are copied into an intent aimed at NewsFeedNotificationService and
 * handed to ea.a. The news bar settings action closes system dialogs, opens Browser with SHOW_UI
 * and id 16, and posts a NewsBarEvent to the main thread. APP_START goes to NewsFeedStartup, and
 * any other action is ignored.
 */
package com.opera.android.news.newsfeed.internal;

import android.content.Context;
import android.content.Intent;

import com.opera.mini.android.Browser;

import unnamed.AppEnvironment;
import unnamed.EventBus;
import unnamed.NewsBarEvent;
import unnamed.NewsBarOrigin;
import unnamed.NewsBarTarget;
import unnamed.NewsFeedStartup;
import unnamed.ea;

public class NewsFeedInternalReceiver extends ea {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.opera.android.newsfeed.notification.REFRESH_NOTIFICATION".equals(action) ||
                "com.opera.android.newsfeed.notification.NEWS_BAR_REFRESH_NOTIFICATION".equals(action) ||
                "com.opera.android.newsfeed.notification.DELETE_NOTIFICATION".equals(action)) {
            // The copy keeps the received action and extras; only the target class changes.
            ea.a(context, new Intent(intent).setClass(context, NewsFeedNotificationService.class));
        } else if ("com.opera.android.newsfeed.notification.NEWS_BAR_OPEN_SETTINGS".equals(action)) {
            // Closes the notification shade so the settings screen that opens next is not hidden
            // behind it.
            context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            Intent showUi = new Intent().setAction("com.opera.android.action.SHOW_UI");
            AppEnvironment.get();
            context.startActivity(showUi
                    .setClass(context, Browser.class)
                    .putExtra("com.opera.android.extra.SHOW_UI_ID", 16)
                    .addFlags(268435456));
            EventBus.postToMainThread(new NewsBarEvent(NewsBarTarget.SETTINGS, NewsBarOrigin.NOTIFICATION));
        } else if ("com.opera.android.action.APP_START".equals(action)) {
            NewsFeedStartup.onAppStart(context);
        }
    }
}
