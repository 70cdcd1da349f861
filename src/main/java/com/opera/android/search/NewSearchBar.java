package com.opera.android.search;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.R;

/**
 * The search bar with engine categories (web, images, video...). Its engine groups come from
 * server pushes, which this build does not receive, so the plain bar with the flat engine list is
 * used.
 */
public final class NewSearchBar {

    private NewSearchBar() {
    }

    public static boolean isEnabled() {
        return false;
    }

    /**
     * The title of a group's tab; keys without one give null and get no tab.
     */
    public static String getCategoryTitle(String key, Resources resources) {
        switch (key) {
            case "_web_":
                return resources.getString(R.string.search_category_web);
            case "_images_":
                return resources.getString(R.string.search_category_images);
            case "_video_":
                return resources.getString(R.string.search_category_video);
            case "_news_":
                return resources.getString(R.string.search_category_news);
            case "_shopping_":
                return resources.getString(R.string.search_category_shopping);
            case "_apps_":
                return resources.getString(R.string.search_category_apps);
            default:
                return null;
        }
    }

    /**
     * One category tab of the search bar, holding the key of its engine group.
     */
    public static class CategoryView extends TextView {
        public String key;

        public CategoryView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
