/*
 * Handles push broadcasts from the in-app messaging service, and does nothing while that server is
 * disabled. A push-received action first has its "t" and "a" text extras run through a shared
 * grapheme counter, with non-empty counts posted to the event bus. It then falls through to the
 * same chain as every other action. That chain posts a fake-server-response event, opens the
 * target of a tapped notification, or routes a push by its nested "extra" bundle. The routes are
 * the notification service, card loading, card deletion and silent-push reporting.
 */
package com.opera.android.appboy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.opera.android.gcm.PushNotificationService;

import java.util.Map;

import unnamed.AnalyticsAction;
import unnamed.AnalyticsCategory;
import unnamed.AnalyticsEventWrapper;
import unnamed.AppServices;
import unnamed.AppboyFakeServerResponse;
import unnamed.AppboyManager;
import unnamed.AppboyEventHolder;
import unnamed.AppboyPushChecker;
import unnamed.AppSettingsHolder;
import unnamed.CommonUtils;
import unnamed.CardLoadTask;
import unnamed.CardService;
import unnamed.ForwardLoadTask;
import unnamed.EventBus;
import unnamed.GraphemeCounter;
import unnamed.IntentUtils;
import unnamed.IoUtils;
import unnamed.PushAction;
import unnamed.PushDataEvent;
import unnamed.PushNotificationFactory;
import unnamed.PushOrigin;
import unnamed.PushSource;
import unnamed.RequestConfigBuilder;
import unnamed.Token;
import unnamed.WakefulReceiver;

public class AppboyBroadcastReceiver extends WakefulReceiver {
    /**
     * Set on every onReceive from the current broadcast, so they only describe the call in
     * progress.
     */
    private Context context;
    private Intent intent;
    private String action = "";
    private String packageName = "";
    /**
     * Created lazily on the first push-received action and shared by all receiver instances.
     */
    private static GraphemeCounter messageStore = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppboyManager.isServerEnabled())
            return;
        this.action = CommonUtils.nullToEmpty(intent.getAction());
        this.packageName = context.getPackageName();
        this.context = context;
        this.intent = intent;

        if (this.action.equals(this.packageName + ".intent.APPBOY_PUSH_RECEIVED"))
        {
            if(AppboyBroadcastReceiver.messageStore == null){
                AppboyBroadcastReceiver.messageStore = GraphemeCounter.create();
            }
            GraphemeCounter messageStore = AppboyBroadcastReceiver.messageStore;
            String push = this.intent.getStringExtra("t");

            if(push != null)
            {
                Map<String, Integer> calculatedGraphemes = messageStore.countGraphemes(push);
                if (!calculatedGraphemes.isEmpty())
                {
                    AppboyEventHolder holder = new AppboyEventHolder(this, calculatedGraphemes, (byte) 0);
                    EventBus.post(holder);
                }
            }

            push = this.intent.getStringExtra("a");
            if(push != null)
            {
                Map<String, Integer> calculatedGraphemes = messageStore.countGraphemes(push);
                if (!calculatedGraphemes.isEmpty())
                {
                    EventBus.post(new AppboyEventHolder(this, calculatedGraphemes, (byte) 0));
                }
            }

        }

        // This chain is separate from the block above, so a push-received action is checked here
        // too and can reach the final else branch.
        if (AppboyPushChecker.isFakeServerResponse(intent.getExtras()))
        {
            EventBus.post(new AppboyFakeServerResponse());
        }
        else if(this.action.equals(this.packageName + ".intent.APPBOY_NOTIFICATION_OPENED"))
        {
            IntentUtils.sanitizeExtras(this.intent);
            // Report-only opens start no activity; otherwise an activity starts only when the uri
            // extra yields a PushAction that yields an intent.
            boolean reportOnly = this.intent.getBooleanExtra("appboy_report_only", false);
            if (!reportOnly) {
                Intent newIntent = null;
                String uri = this.intent.getStringExtra("uri");
                if (uri != null) {
                    PushAction action = PushNotificationFactory.fromUri(uri, getPushExtras(this.intent));
                    if (action != null) {
                        newIntent = action.getIntent(this.context);
                    }
                }
                if (newIntent != null) {
                    context.startActivity(newIntent);
                }
            }
        }
        else
        {
            boolean showPush = false;
            if (AppboyPushChecker.isAppboyPush(intent))
            {
                IntentUtils.sanitizeExtras(intent);
                showPush = AppboyPushChecker.isAppboyNotification(intent);
            }
            if (showPush)
            {
                Bundle extras = getPushExtras(intent);
                // No nested "extra" bundle: the full intent URI is reported as bad data and
                // nothing is shown.
                if (extras == null)
                {
                    PushDataEvent.sendEvent("Bad data appboy", intent.toUri(Intent.URI_INTENT_SCHEME));
                }
                else
                {
                    String type = extras.getString("type");
                    // No type means a plain notification, shown only when push is enabled in
                    // settings. The intent's top-level extras are merged into the nested bundle,
                    // and top-level values win on key clashes. The result is copied and tagged
                    // with the origin code before being enqueued.
                    if (type == null)
                    {
                        if (AppSettingsHolder.getSettingsManager().isPushEnabled())
                        {
                            extras.putAll(intent.getExtras());
                            Bundle pushData = IoUtils.copyBundle(extras);
                            pushData.putInt("origin", PushOrigin.APPBOY.code);
                            PushNotificationService.enqueueWork(context, PushNotificationService.newPushIntent(context, pushData));
                        }
                    }
                    else if (type.equals("engagement_card"))
                    {
                        CardService store = AppServices.getCardService();
                        // goAsync keeps the broadcast alive after onReceive returns; the
                        // PendingResult is handed to the load task.
                        BroadcastReceiver.PendingResult result = goAsync();
                        new CardLoadTask(store, extras, result)
                                .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    }
                    else if (type.equals("engagement_card_operation"))
                    {
                        CardService store = AppServices.getCardService();
                        // goAsync is called before the branches, so every path below either
                        // finishes the result or hands it to ForwardLoadTask and returns.
                        BroadcastReceiver.PendingResult result = goAsync();
                        if ("delete".equals(extras.getString("operation")))
                        {
                            String cardId = extras.getString("card_id");
                            if (!TextUtils.isEmpty(cardId))
                            {
                                // Nothing to delete when the loaded store does not hold this card
                                if (store.loaded && (store.card == null || !store.card.isValid()
                                        || !cardId.equals(store.card.cardId)))
                                {
                                    result.finish();
                                    return;
                                }
                                // Reached when the store is not yet loaded, or when its valid card
                                // has this id.
                                new ForwardLoadTask(store, cardId, result)
                                        .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                                return;
                            }
                        }
                        result.finish();
                    }
                }
            }
            else if(AppboyPushChecker.isAppboyPush(intent))
            {
                EventBus.post(new RequestConfigBuilder(Token.SILENT, PushSource.APPBOY).params);
                EventBus.post(new AnalyticsEventWrapper(AnalyticsCategory.SILENT_PUSH, AnalyticsAction.RECEIVED).event);
            }
        }
    }

    /**
     * Returns the nested "extra" bundle, or null when the intent has no extras or no such entry.
     */
    private static Bundle getPushExtras(final Intent intent) {
        IntentUtils.sanitizeExtras(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            return extras.getBundle("extra");
        }
        return null;
    }
}
