/*
 * Migrates categories from three comma-separated preference keys once a snapshot has loaded. Ids
 * in the "all" list are mapped to snapshot channels in their stored order, and ids that the
 * snapshot does not hold are dropped. The result goes to loadCategories, and then the three keys
 * are removed so that the migration happens only once.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class CategoryPrefsLoader extends PrefsCallback {
    final CategoryListLoader owner;

    @Override
    protected final void onPrefsLoaded(Object obj) {
        CategorySnapshot snapshot = (CategorySnapshot) obj;
        List<String> allIds = readPrefList("news_feed_cat_all");
        // A missing or empty "all" value does nothing and keeps the keys.
        if (allIds != null) {
            Set<String> selectedIds = toSet(readPrefList("news_feed_cat_selected"));
            Set<String> unselectedIds = toSet(readPrefList("news_feed_cat_unselected"));
            List<Channel> ordered = new ArrayList<>(allIds.size());
            Set<Channel> selected = new HashSet<>(selectedIds.size());
            for (String categoryId : allIds) {
                Channel category = findCategory(snapshot, categoryId);
                if (category != null) {
                    ordered.add(category);
                    if (selectedIds.contains(categoryId)) {
                        selected.add(category);
                    }
                }
            }
            // Every visible snapshot channel that is not listed as unselected is also selected,
            // even one absent from the "all" list. For example, a visible channel "c" missing from
            // all three keys ends up selected but not in the ordered list.
            for (Channel channel : snapshot.categories) {
                if (channel.visible && !unselectedIds.contains(channel.id)) {
                    selected.add(channel);
                }
            }
            this.owner.loadCategories(ordered, selected);
            AppServices.getSharedPreferences(PrefsKey.NEWSFEED).edit().remove("news_feed_cat_all").remove("news_feed_cat_selected")
                    .remove("news_feed_cat_unselected").apply();
        }
    }

    CategoryPrefsLoader(CategoryListLoader owner2) {
        super(owner2);
        this.owner = owner2;
    }

    private static Channel findCategory(CategorySnapshot categorySnapshot, String str) {
        for (Channel channel : categorySnapshot.categories) {
            if (channel.id.equals(str)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Returns null for a missing or empty value; otherwise returns the fixed-size list from
     * splitting on commas, so "a,b" gives [a, b].
     */
    private static List<String> readPrefList(String str) {
        List<String> asList;
        String storedValue = AppServices.getSharedPreferences(PrefsKey.NEWSFEED).getString(str, null);
        if (!TextUtils.isEmpty(storedValue)) {
            asList = Arrays.asList(storedValue.split(","));
            return asList;
        }
        asList = null;
        return asList;
    }

    /**
     * A null list becomes an empty set, so the contains checks need no null test.
     */
    private static Set<String> toSet(List<String> list) {
        return list != null ? new HashSet<>(list) : Collections.<String>emptySet();
    }
}
