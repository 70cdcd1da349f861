/*
 * Keeps the recently closed tabs in a shared instance that is created lazily and loads from
 * preferences. Callers change items directly and then call save to write them back.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.LinkedList;

public final class RecentlyClosedTabs
{
    static final int MAX_ITEMS = 10;

    public static RecentlyClosedTabs instance;
    /**
     * Kept in stored index order; changes persist only when save is called.
     */
    public final LinkedList<RecentlyClosedTab> items = new LinkedList<RecentlyClosedTab>();

    private final SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.CLOSED_TABS);

    public static boolean isEmpty()
    {
        ensureInstance();
        return instance.items.isEmpty();
    }

    public static void ensureInstance()
    {
        if (instance == null)
        {
            instance = new RecentlyClosedTabs();
        }
    }

    private RecentlyClosedTabs()
    {
        load();
    }

    /**
     * Reads indexes 0 to 9 and skips any entry with an empty URL, so gaps in the stored indexes
     * close up in the list.
     */
    private void load()
    {
        items.clear();
        for (int i = 0; i < MAX_ITEMS; i++)
        {
            String title = prefs.getString("recently_closed_tabs_item_title_" + i, "");
            String url = prefs.getString("recently_closed_tabs_item_url_" + i, "");
            if (!TextUtils.isEmpty(url))
                items.add(new RecentlyClosedTab(title, url));
        }
    }

    /**
     * Clears all keys, then writes items under consecutive indexes from 0, so a removed entry
     * leaves no gap; load reads back only the first MAX_ITEMS.
     */
    public final void save()
    {
        int i = 0;
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        for(RecentlyClosedTab tab: items)
        {
            editor.putString("recently_closed_tabs_item_title_" + i, tab.title);
            editor.putString("recently_closed_tabs_item_url_" + i, tab.url);
            i++;
        }
        editor.apply();
    }

}
