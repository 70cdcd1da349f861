package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Storage used by the news push notification module to hold the current news bar and ids of recent
 * pushes.
 */
public final class NewsPushStorage extends PushStorageBase {

    private static final SharedPreferences prefs =
            AppServices.getSharedPreferences(PrefsKey.PUSH_NOTIFICATIONS);
    LazyValue<NotificationFile> newsBarHolder = new LazyValue<NotificationFile>() {
        @Override
        protected final NotificationFile create() {
            return new NotificationFile(filesDir + "news_bar", 1);
        }
    };

    NewsPushStorage(Context context, PushNotificationFactory factory) {
        super(context, factory);
    }

    /**
     * @return the current news bar notification or null if there is none.
     */
    public final NewsBarNotification findNewsBar() {
        List<PushNotificationBase> list = newsBarHolder.get().read(context, factory);
        // Returns null for an empty store or when the first entry is not a news bar.
        return list.isEmpty() ? null : list.get(0) instanceof NewsBarNotification
                ? (NewsBarNotification) list.get(0) : null;
    }

    /**
     * History is stored as one newline-joined string, oldest first. Arrays.asList gives a
     * fixed-size list, so callers must copy it before adding.
     */
    static List<String> getPushHistory() {
        String s = prefs.getString("recent_news_push_history", null);
        return s != null ? Arrays.asList(s.split("\n")) : Collections.<String>emptyList();
    }

    static void savePushHistory(List<String> list) {
        // apply() writes to disk asynchronously, but the new value is visible to getPushHistory at
        // once.
        prefs.edit().putString("recent_news_push_history",
                TextUtils.join("\n", list)).apply();
    }
}
