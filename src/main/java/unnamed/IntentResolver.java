/*
 * Turns an incoming Intent into an Action to be run, or null if nothing applies. Extras are
 * sanitized first. The IoUtils and QR handlers get first claim, then the intent's action string
 * selects a branch. Search and favorite branches that build nothing fall through to
 * push-notification handling at the end. openUrl handles URL-opening intents: it rewrites shortcut
 * URLs, posts shortcut events and decides between a new tab and the current one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.opera.android.downloads.DownloadNotifierReceiver;

import java.util.ArrayList;

public final class IntentResolver {
    /**
     * Built on first use, only on the pre-Marshmallow notification path, and then reused by this
     * resolver.
     */
    private LazyValue<NotificationCanceller> sessionHolder = new LazyValue<NotificationCanceller>() {
        @Override
        protected final NotificationCanceller create() {
            Context context = AppServices.getAppContext();
            return new NotificationCanceller(new NotificationQueueStore(context, new PushNotificationFactory(context)));
        }
    };

    public final Action resolve(Intent intent) {
        if (intent == null) {
            return null;
        }
        // Extras are sanitized before any handler below reads them.
        IntentUtils.sanitizeExtras(intent);
        final Intent intent2 = intent;
        // The first handler that returns a non-null action wins.
        Action handled = IoUtils.fromIntent(intent2);
        if (handled != null) {
            return handled;
        }
        handled = QrShowFragment.createFromIntent(intent2);
        if (handled != null) {
            return handled;
        }
        String action = intent2.getAction();
        // An intent with no action is treated as a URL open.
        if (action == null) {
            return openUrl(intent2);
        }
        if (action.equals("android.intent.action.WEB_SEARCH")) {
            String stringExtra = intent2.getStringExtra("query");
            // A missing query falls through to push handling.
            if (stringExtra != null) return wrapAction(new SearchQueryEvent(stringExtra));
        } else if (action.equals("android.speech.action.VOICE_SEARCH_RESULTS")) {
            ArrayList<String> stringArrayListExtra = intent2.getStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_STRINGS");
            // Only the first recognised phrase is used; a null or empty list falls through to push
            // handling.
            if (!(stringArrayListExtra == null || stringArrayListExtra.isEmpty() || stringArrayListExtra.get(0) == null)) return wrapAction(new SearchQueryEvent(stringArrayListExtra.get(0)));
        } else if (action.equals("android.nfc.action.NDEF_DISCOVERED") || action.equals("android.intent.action.VIEW") || action.equals("android.intent.action.MAIN")) {
            return openUrl(intent2);
        } else {
            if (action.equals("com.opera.android.action.SHOW_DOWNLOADS")) {
                return DownloadNotifierReceiver.a(intent2);
            }
            if (action.equals("com.opera.android.action.SHOW_AUDIO")) {
                return new PayloadAction(new ArticleHolder(Level.FIRST));
            }
            if (action.equals("android.intent.action.ASSIST")) {
                // The foreground flag defaults to false when the extra is absent.
                return new PayloadAction(new FlagHolder(intent2.getBooleanExtra("com.opera.android.extra.ACTIVITY_IN_FOREGROUND", false)));
            }
            if (action.equals("com.opera.android.action.EXECUTE_CONTENT_HUB_REQUEST")) {
                String what = intent2.getStringExtra("com.opera.android.extra.EXECUTE_CONTENT_HUB_REQUEST_WHAT");
                Uri parse = what != null ? Uri.parse(what) : null;
                if (parse != null) return new PayloadAction(new UriHolder(parse));
                // A missing request URI returns null directly, without trying push handling.
                return null;
            } else if (action.equals("com.opera.android.action.OPEN_DOWNLOAD")) {
                // The receiver call is deferred until the action runs and then uses the
                // application context.
                return new Action() {
                    @Override
                    public final void run() {
                        DownloadNotifierReceiver.a(AppServices.getAppContext(), intent2);
                    }
                };
            } else {
                if (action.equals("com.opera.android.action.ACTIVATE_SHORTCUT")) {
                    return openUrl(intent2);
                }
                if (action.equals("com.opera.android.action.OPEN_AD_URL")) {
                    String url = getUrl(intent2);
                    // An absent or empty data URI gives no action.
                    if (TextUtils.isEmpty(url)) return null;
                    ShareTaskBuilder create = ShareManager.create(url);
                    create.source = NavigationSource.Ad;
                    return wrapAction(create.build());
                } else if (action.equals("com.opera.android.action.ACTIVATE_FAVORITE")) {
                    Bundle extras = intent2.getExtras();
                    if (extras == null) {
                        return null;
                    }
                    IntentOrigin origin = IntentUtils.getOrigin(intent2);
                    // The type code selects the favorite-bar item; an unrecognised code leaves it
                    // null.
                    int i = extras.getInt("fav_bar_type", -1);
                    final FavoriteBarItem favoriteBarItem;
                    if (i == FavoriteBarType.SHOW_FAVORITE.code) {
                        long j = extras.getLong("fav_bar_id", -1L);
                        String string = extras.getString("fav_bar_url", "");
                        // A bookmark needs an id or a URL. Id -1 with URL "" gives null; id 5 with
                        // URL "" gives an item.
                        if (!(j == -1L && TextUtils.isEmpty(string))) {
                            favoriteBarItem = new FavoriteBarBookmarkItem(j, string, origin);
                        } else {
                            favoriteBarItem = null;
                        }
                    } else if (i == FavoriteBarType.SHOW_ADS.code) {
                        int adType = extras.getInt("fav_bar_ad_type", -1);
                        String adUrl = extras.getString("fav_bar_url", "");
                        // An ad item needs both a type code and a URL.
                        if (!(adType == -1 || TextUtils.isEmpty(adUrl))) {
                            favoriteBarItem = new FavoriteBarAdItem(GbOpenType.fromCode(adType), adUrl, origin);
                        } else {
                            favoriteBarItem = null;
                        }
                    } else if (i == FavoriteBarType.SHOW_UI.code) {
                        favoriteBarItem = new FavoriteBarUiItem(origin);
                    } else {
                        favoriteBarItem = null;
                    }
                    // With no item, control falls through to push handling below.
                    if (!(favoriteBarItem == null)) return new Action() {
                        @Override
                        public final void run() {
                            favoriteBarItem.perform();
                        }
                    };
                }
            }
        }
        // Reached by branches that produced no action: a missing query or voice result, an
        // unmatched action, or a favorite with no item.
        Bundle extras = intent2.getExtras();
        if (extras != null) {
            // On older platforms an "id" extra removes the queued notification with that id,
            // whether or not a push action follows.
            if (NotificationCanceller.isBelowMarshmallow()) {
                int id = extras.getInt("id", -1);
                if (id != -1) {
                    this.sessionHolder.get().removeById(id);
                }
            }
            // The factory picks a push action from the action string and extras; if it finds none,
            // resolve returns null.
            final PushAction createAction = PushNotificationFactory.createAction(action, extras);
            if (!(createAction == null)) return new Action() {
                @Override
                public final void run() {
                    createAction.handle();
                }
            };
        }
        return null;
    }

    /**
     * Builds a navigation action from the intent's data URI. An empty URI, a URL that IntentUtils
     * rejects, or the DO_NOT_OPEN_TAB extra gives null.
     */
    private static Action openUrl(Intent intent) {
        Action result;
        String url = getUrl(intent);
        if (!TextUtils.isEmpty(url)) {
            if (!IntentUtils.isSafeUrl(url) || intent.getBooleanExtra("com.opera.android.extra.DO_NOT_OPEN_TAB", false)) {
                return null;
            }
            boolean booleanExtra = intent.getBooleanExtra("fb_shortcut", false);
            boolean booleanExtra2 = intent.getBooleanExtra("google_shortcut", false);
            boolean booleanExtra3 = intent.getBooleanExtra("game_hub_shortcut", false);
            boolean booleanExtra4 = intent.getBooleanExtra("opr_shortcut", false);
            // Any one of the four shortcut flags counts as a shortcut launch; each flag also posts
            // its own event.
            boolean fromShortcut = booleanExtra || booleanExtra2 || booleanExtra3 || booleanExtra4;
            if (booleanExtra) {
                // Any Facebook shortcut URL is replaced by the fixed speed-dial URL.
                if (!"https://m.facebook.com/?ref=opera_speed_dial".equals(url)) {
                    url = "https://m.facebook.com/?ref=opera_speed_dial";
                }
                EventBus.post(new FacebookShortcutEvent());
            }
            if (booleanExtra2) {
                String str = ((SettingsFlags) DiscoverCategoriesSetting.awaitLatch().getSettings()).title;
                // The setting's title replaces the URL only when it is non-empty.
                if (TextUtils.isEmpty(str)) {
                    str = url;
                }
                url = str;
                EventBus.post(new GoogleShortcutEvent());
            }
            if (booleanExtra3) {
                EventBus.post(new BaseResult());
            }
            if (booleanExtra4) {
                EventBus.post(new BrowserShortcutEvent());
            }
            if (url.startsWith("about:")) {
                url = "opera://about/";
            }
            boolean equals = IntentOrigin.FACEBOOK.equals(IntentUtils.getOrigin(intent));
            boolean isUrl = StringUtils.isUrl(url);
            boolean keepUrl = fromShortcut || isUrl;
            String stringExtra = intent.getStringExtra("com.android.browser.application_id");
            Context appContext = AppServices.getAppContext();
            boolean newTab;
            // Reuse of the current tab happens only when the application id equals this app's
            // package, the origin is not FACEBOOK and the launch is not a shortcut.
            if (stringExtra == null || !stringExtra.equals(appContext.getPackageName()) || equals || fromShortcut) {
                newTab = true;
            } else {
                newTab = false;
            }
            ShareTaskBuilder create = ShareManager.create(url);
            create.source = NavigationSource.External;
            create.sortType = SortType.DEFAULT;
            ShareTaskBuilder build = create.setNewTab(newTab);
            // The URL is assigned to the builder only for shortcuts or strings that StringUtils
            // accepts as URLs.
            if (keepUrl) {
                build.url = url;
            }
            wrapAction(build.build());
            // The returned wrapper posts ScreenEvent and then the built task when run.
            result = wrapAction(build.build());
        } else {
            result = null;
        }
        return result;
    }

    public static String getUrl(Intent intent) {
        // Download intents never yield a URL, and neither does a null intent.
        String dataString = (intent == null || "com.opera.android.action.SHOW_DOWNLOADS".equals(intent.getAction())) ? null : intent.getDataString();
        return dataString;
    }

    private static Action wrapAction(Object o) {
        // The byte argument only selects PrefixedAction's package-visible constructor.
        return new PrefixedAction(o, (byte) 0);
    }
}
