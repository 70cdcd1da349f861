/*
 * Maps an incoming Intent to a deferred Action, or to null when nothing should happen.
 * resolveIntent first sanitizes the extras and lets AppUtils and QrShareFragment claim the intent.
 * It then dispatches on the action string. View-like intents go to handleViewIntent, which screens
 * the URL, applies shortcut rewrites and builds a navigation request. Most results are
 * TargetCommand or ResetCommand instances that post their event to EventBus only when run, but the
 * shortcut and voice-search events are posted at once during resolution. The notification remover
 * is created through LazyValue and used only for legacy-OS notification removal.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.opera.android.downloads.DownloadNotifierReceiver;

import java.util.ArrayList;

/**
 * Turns an incoming Intent into an Action to run later, or returns null when the intent
 * should be ignored.
 */
public final class IntentRouter {
    /**
     * Wraps a navigation or search event in a ResetCommand, so running the action posts a
     * RunnableHolder before the event itself.
     */
    private static Action wrap(Object event) {
        return new ResetCommand(event, (byte) 0);
    }

    /**
     * Creates the remover through LazyValue; it is reached only when a legacy-OS intent carries an
     * id extra other than -1.
     */
    private LazyValue<NotificationRemover> pluginHolder = new LazyValue<NotificationRemover>() {
        @Override
        protected final NotificationRemover create() {
            Context appContext = AppContext.get();
            return new NotificationRemover(new NotificationStore(appContext, new PushNotificationFactory(appContext)));
        }
    };

    /**
     * Returns the data URI string, but null for a null intent or the SHOW_DOWNLOADS action;
     * callers treat null as no URL.
     */
    public static String getUrl(Intent intent) {
        return (intent == null || "com.opera.android.action.SHOW_DOWNLOADS".equals(intent.getAction())) ? null : intent.getDataString();
    }

    private static Action handleViewIntent(Intent intent) {
        String url = getUrl(intent);
        // A null or empty URL yields no action, so a MAIN launch without data is ignored.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Rejects URLs whose scheme is javascript or jar, as decided by IntentUtils.isSafeUrl.
        if (!IntentUtils.isSafeUrl(url)) {
            return null;
        }
        // Returns before any shortcut event is posted, so such intents have no side effects here.
        if (intent.getBooleanExtra("com.opera.android.extra.DO_NOT_OPEN_TAB", false)) {
            return null;
        }
        boolean fbShortcut = intent.getBooleanExtra("fb_shortcut", false);
        boolean googleShortcut = intent.getBooleanExtra("google_shortcut", false);
        boolean oprShortcut = intent.getBooleanExtra("opr_shortcut", false);
        // Any of the three shortcut flags marks the launch as a shortcut, which later forces
        // foreground and sets the tab key.
        boolean shortcut = false;
        if (fbShortcut || googleShortcut || oprShortcut) {
            shortcut = true;
        }
        // This shortcut always navigates to the fixed URL, whatever data the intent carried.
        if (fbShortcut) {
            if (!"https://m.facebook.com/?ref=opera_speed_dial".equals(url)) {
                url = "https://m.facebook.com/?ref=opera_speed_dial";
            }
            EventBus.post(new FacebookShortcutEvent());
        }
        if (googleShortcut) {
            // If both fb_shortcut and google_shortcut are set, this replacement wins over the
            // fixed URL above unless defaultCategory is empty, in which case the current URL is
            // kept.
            String util_url = ((DiscoverSettingsData) DiscoverSettingsCache.getInstance().getData()).defaultCategory;
            if (TextUtils.isEmpty(util_url)) {
                util_url = url;
            }
            EventBus.post(new GoogleShortcutEvent());
            url = util_url;
        }
        if (oprShortcut) {
            EventBus.post(new OperaShortcutEvent());
        }
        // Every about: URL, for example about:blank, collapses to the single internal about page.
        if (url.startsWith("about:")) {
            url = "opera://about/";
        }
        // Intents from a notification whose id extra equals "facebook" also open in the
        // foreground.
        boolean isFb = "facebook".equals(intent.getStringExtra("opera_notification_id"));
        boolean useTabKey = false;
        boolean isBlank = StringUtils.isBlankPage(url);
        if (shortcut) {
            useTabKey = true;
        } else if (isBlank) {
            useTabKey = true;
        }
        String applicationId = intent.getStringExtra("com.android.browser.application_id");
        Context appContext = AppContext.get();
        // Background only when the intent names this app's own package as application id and is
        // neither a shortcut nor that notification; a missing id, or another app's id, gives
        // foreground true.
        boolean foreground = applicationId == null || !applicationId.equals(appContext.getPackageName()) || isFb || shortcut;
        NavigationRequestBuilder request = NavigationRequest.forUrl(url);
        request.source = NavigationSource.External;
        request.browserMode = BrowserModeChoice.DEFAULT;
        NavigationRequestBuilder extra = request.setForeground(foreground);
        if (useTabKey) {
            extra.tabKey = url;
        }
        wrap(extra.build());
        // The returned ResetCommand posts the navigation only when it is run.
        return IntentRouter.wrap(extra.build());
    }

    public final Action resolveIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle extras;
        // Must run before any extras are read: a bad parcel is reported and all extras dropped, so
        // later getXxxExtra calls see defaults instead of throwing.
        IntentUtils.sanitizeExtras(intent);
        // These two handlers are tried in order, and the first non-null action wins before the
        // action string is examined.
        Action oma_result = AppUtils.handleIntent(intent);
        if (oma_result != null) {
            return oma_result;
        }
        Action share_result = QrShareFragment.fromIntent(intent);
        if (share_result != null) {
            return share_result;
        }
        String action = intent.getAction();
        // A null action is treated like a VIEW intent.
        if (action == null) {
            return handleViewIntent(intent);
        }
        // WEB_SEARCH without a query extra falls through every later check to the
        // push-notification branch at the end.
        if (action.equals("android.intent.action.WEB_SEARCH")) {
            String query = intent.getStringExtra("query");
            if (query != null) {
                return IntentRouter.wrap(new SearchEvent(query, false, 1, 0, 0, 0));
            }
        }
        // Only the first recognized string is used; a missing or empty list, or a null first
        // entry, posts a failed VoiceSearchEvent and then falls through like WEB_SEARCH.
        if (action.equals("android.speech.action.VOICE_SEARCH_RESULTS")) {
            ArrayList<String> result = intent.getStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_STRINGS");
            if (result != null && !result.isEmpty()) {
                String query = result.get(0);
                if (query != null) {
                    EventBus.post(new VoiceSearchEvent(true));
                    return IntentRouter.wrap(new SearchEvent(query, false, 1, 0, 0, 0));
                }
            }
            EventBus.post(new VoiceSearchEvent(false));
        }
        // NFC NDEF, VIEW and MAIN launches all open their data URL.
        if (action.equals("android.nfc.action.NDEF_DISCOVERED") || action.equals("android.intent.action.VIEW") || action.equals("android.intent.action.MAIN")) {
            return handleViewIntent(intent);
        }
        if (action.equals("com.opera.android.action.SHOW_DOWNLOADS")) {
            return DownloadNotifierReceiver.createShowAction(intent);
        }
        if (action.equals("com.opera.android.action.SHOW_AUDIO")) {
            return new TargetCommand(new ConfigHolder(Mode4.NONE));
        }
        if (action.equals("android.intent.action.ASSIST")) {
            // Passes whether the activity was already in front, false when the extra is absent.
            return new TargetCommand(new ActivateEvent(intent.getBooleanExtra("com.opera.android.extra.ACTIVITY_IN_FOREGROUND", false)));
        }
        if (action.equals("com.opera.android.action.EXECUTE_CONTENT_HUB_REQUEST")) {
            ContentLocator contentLocator = ContentLocator.fromSerializable(intent.getSerializableExtra("com.opera.android.extra.EXECUTE_CONTENT_HUB_REQUEST_WHAT"));
            // A null locator yields no action.
            if (contentLocator == null) {
                return null;
            }
            return new TargetCommand(new FcmHolder(contentLocator));
        } else if (action.equals("com.opera.android.action.OPEN_DOWNLOAD")) {
            final Intent intent2 = intent;
            // Opening is deferred until the Action runs and uses the application context.
            return new Action() {
                @Override
                public final void run() {
                    DownloadNotifierReceiver.openDownload(AppContext.get(), intent2);
                }
            };
        } else {
            extras = intent.getExtras();
            if (extras != null) {
                int id;
                // On legacy OS versions, an id extra other than -1 removes that notification
                // immediately, during resolution, even if no push action results.
                if (NotificationRemover.isLegacyOs()) {
                    id = extras.getInt("id", -1);
                    if (id != -1) {
                        this.pluginHolder.get().removeById(id);
                    }
                }
                // Any remaining action with extras is offered to the push-notification factory; a
                // null result means the intent is ignored.
                final PushAction pushAction = PushNotificationFactory.createAction(action, extras);
                if (pushAction != null) {
                    return new Action() {
                        @Override
                        public final void run() {
                            pushAction.execute();
                        }
                    };
                }
            }
            return null;
        }
    }
}
