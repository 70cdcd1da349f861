/*
 * Loads category snapshots through its SettingsController base, creating one
 * CategoryListSubscriber per result callback, and applies a user's edits through loadCategories.
 * The constructor migrates categories kept under old preference keys by running a
 * CategoryPrefsLoader whenever the old key holds a value. firstLoad starts true and is cleared by
 * the subscriber on its first delivery.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CategoryListLoader extends SettingsController<CategorySnapshot> {
    final RequestContext apiClient;
    private final CategoryPrefsLoader prefsLoader;
    /**
     * Holds the most recent CategoryApplyCallback, and an apply runs only while it is still stored
     * here.
     */
    Object pendingApply;
    boolean firstLoad;
    final NewsFeedPrefs newsStorage;
    final UserLoader manifestLoader;
    final HttpCache responseCache;

    @Override
    protected final Subscriber createSubscriber(ResultCallback resultSubscriber) {
        return new CategoryListSubscriber(this, resultSubscriber);
    }

    public CategoryListLoader(NewsFeedPrefs newsFeedPrefs, PlatformHost platformHost, RequestContext requestContext, UserLoader userLoader, HttpCache httpCache) {
        super(platformHost);
        this.prefsLoader = new CategoryPrefsLoader(this);
        this.firstLoad = true;
        this.newsStorage = newsFeedPrefs;
        this.apiClient = requestContext;
        this.manifestLoader = userLoader;
        this.responseCache = httpCache;
        // Migrate categories still kept in the old preference keys
        if (!TextUtils.isEmpty(AppServices.getSharedPreferences(PrefsKey.NEWSFEED).getString("news_feed_cat_all", null))) {
            this.prefsLoader.owner.load(this.prefsLoader);
        }
    }

    /**
     * Copies the inputs, so that later changes by the caller cannot alter the comparison made in
     * the callback. pendingApply is set before load so the callback finds itself there.
     */
    public final void loadCategories(List<Channel> orderedChannels, Set<Channel> selectedChannels) {
        List orderedChannels2 = new ArrayList(orderedChannels);
        Set selectedChannels2 = new HashSet(selectedChannels);
        CategoryApplyCallback callback = new CategoryApplyCallback(this, this, orderedChannels2, selectedChannels2);
        this.pendingApply = callback;
        load(callback);
    }
}
