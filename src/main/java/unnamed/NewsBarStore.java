/*
 * Keeps news push state in two places. A history of recent article ids is stored as one
 * newline-joined string in the push notification preferences. A lazily created notification file
 * holds stored notifications, and its first entry is returned as the news bar.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class NewsBarStore extends FileStoreBase {
    private static final SharedPreferences prefs =
            AppContext.getPreferences(PreferenceCategory.PUSH_NOTIFICATIONS);

    /**
     * The file object is built on the first get() from filesDirPath plus "news_bar", so
     * filesDirPath must be set by then.
     */
    LazyValue<NotificationFile> newsBarCache = new LazyValue<NotificationFile>() {
        @Override
        protected NotificationFile create() {
            return new NotificationFile(filesDirPath + "news_bar", 1);
        }
    };

    NewsBarStore(Context context, PushNotificationFactory factory) {
        super(context, factory);
    }

    /**
     * Entries are joined with "\n", so an id that contains a newline would come back as two
     * entries.
     */
    static void saveHistory(List<String> history) {
        prefs.edit()
                .putString("recent_news_push_history", TextUtils.join("\n", history))
                .apply();
    }

    static List<String> loadHistory() {
        String stored = prefs.getString("recent_news_push_history", null);
        // Arrays.asList returns a fixed-size list, so callers must copy it before adding to it. A
        // stored empty string splits into one empty entry, not an empty list.
        return stored != null ? Arrays.asList(stored.split("\n")) : Collections.<String>emptyList();
    }

    public final NewsBarNotification getNewsBar() {
        NotificationFile store = newsBarCache.get();
        List<PushNotificationBase> notifications = store.read(context, config);

        if (notifications.isEmpty()) {
            return null;
        }

        // Only the first stored notification counts. If it is any other type, the result is null,
        // the same as for an empty file.
        PushNotificationBase notification = notifications.get(0);

        return notification instanceof NewsBarNotification ?
                (NewsBarNotification) notification : null;
    }
}
