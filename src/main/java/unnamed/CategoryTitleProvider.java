/*
 * Maps search category keys to localized titles from string resources. getTitle returns null for
 * every input, so only getLocalizedTitle yields text.
 */
package unnamed;

import android.content.res.Resources;

public final class CategoryTitleProvider extends TitleProviderBase {
    private CategoryTitleProvider() {
    }

    public CategoryTitleProvider(byte unused) {
        this();
    }

    @Override
    public final String getTitle(String engine) {
        return null;
    }

    @Override
    public final String getLocalizedTitle(String engine, Resources resources) {
        // The key must match one of the six keys exactly and case-sensitively; any other key, e.g.
        // "maps" or "Web", returns null.
        String title = null;
        if (engine.equals("web")) {
            title = resources.getString(R.string.search_title_web);
        } else  if (engine.equals("images")) {
            title = resources.getString(R.string.search_title_images);
        } else if (engine.equals("shopping")) {
            title = resources.getString(R.string.search_title_shopping);
        } else if (engine.equals("video")) {
            title = resources.getString(R.string.search_title_video);
        } else if (engine.equals("apps")) {
            title = resources.getString(R.string.search_title_apps);
        } else if (engine.equals("news")) {
            title = resources.getString(R.string.search_title_news);
        }
        return title;
    }
}
