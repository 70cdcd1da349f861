package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Updates category preferences to the new storage format, erasing them from the old location. */
final class CategoryPrefsMigrator extends LoaderOperation {
	
	final NewsFeedLoader owner;
	
	CategoryPrefsMigrator(NewsFeedLoader owner) {
		super(owner);
		this.owner = owner;
	}
	
	/**
	 * Linear search over the loaded items; returns null when no item has the id.
	 */
	private static FeedCategory findCategory(GroupedSection response, String categoryId) {
		for (FeedCategory category : response.items) {
			if (category.categoryId.equals(categoryId)) {
				return category;
			}
		}
		return null;
	}
	
	private static List<String> readPrefList(String key) {
		String value = AppContext.getPrefs(PreferenceCategory.NEWSFEED).getString(key, null);
		// Returns null for a missing or empty value; "a,b" gives ["a", "b"].
		return !TextUtils.isEmpty(value) ? Arrays.asList(value.split(",")) : null;
	}
	
	private static Set<String> toSet(List<String> list) {
		// Turns null into an empty set so lookups need no null check.
		return list != null ? new HashSet<String>(list) : Collections.<String> emptySet();
	}

	@Override
	protected void onLoaded(Object raw) {
		GroupedSection response = (GroupedSection) raw;
		List<String> saved = readPrefList("news_feed_cat_all");
		// Once the old key is removed this does nothing, so a second run writes nothing.
		if (saved != null) {
			// Step 1: read the old preferences.
			Set<String> selected = toSet(readPrefList("news_feed_cat_selected"));
			Set<String> unselected = toSet(readPrefList("news_feed_cat_unselected"));
			List<FeedCategory> migratedList = new ArrayList<FeedCategory>(saved.size());
			HashSet<FeedCategory> migratedSet = new HashSet<FeedCategory>(selected.size());
			// Step 2: map the old ids to the loaded categories.
			for (String categoryId : saved) {
				FeedCategory category = findCategory(response, categoryId);
				if (category != null) {
					// Old ids with no loaded category are dropped from the order.
					migratedList.add(category);
					if (selected.contains(categoryId)) {
						migratedSet.add(category);
					}
				}
			}
			// Step 3: keep selected categories the user did not unselect.
			for (FeedCategory item : response.items) {
				// Unselected ids only override the server's default selection; explicitly selected
				// ones are already in the set.
				if (item.selected && !unselected.contains(item.categoryId)) {
					migratedSet.add(item);
				}
			}
			// Step 4: commit the new selection changes.
			owner.reloadCategories(migratedList, migratedSet);
			// Step 5: erase the old preferences.
			AppContext.getPrefs(PreferenceCategory.NEWSFEED).edit()
					.remove("news_feed_cat_all")
					.remove("news_feed_cat_selected")
					.remove("news_feed_cat_unselected")
					.apply();
		}
	}
}
