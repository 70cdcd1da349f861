/*
 * Stores categories through a content provider, each row holding a code, name, supported flag,
 * enabled flag and user position, and keeps related discover settings in shared preferences.
 * queryCategories reads filtered, optionally ordered lists. writeCategories rebuilds every
 * existing row from the given sets and order, then deletes the table and bulk-inserts the result.
 * saveCategories combines these and records where the enabled set came from.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class CategoryRepository {
    /**
     * Order matters: queryCategories reads index 0 as the code and index 1 as the name.
     */
    private static final String[] projection = new String[]{"_id", "category_name",
            "category_enabled", "category_supported", "category_user_position"};
    final Executor executor = AppServices.getSerialExecutor();
    final Context context;

    public CategoryRepository(Context context) {
        this.context = context;
    }

    public static String getCategoriesVersion() {
        return AppServices.getSharedPreferences(PrefsKey.DISCOVER_SETTINGS).getString(
                "categories_version", null);
    }

    public final List<CodeName> getSupportedCategories() {
        return queryCategories(true, false, false);
    }

    public static CategorySource getEnabledCategoriesSource() {
        // Falls back to the DEFAULT_VALUES code when no source has been saved.
        return CategorySource.fromCode(AppServices.getSharedPreferences(PrefsKey.DISCOVER_SETTINGS).getInt(
                "enabled_categories_source", CategorySource.DEFAULT_VALUES.code));
    }

    /**
     * Flags become 1 or 0; the position is stored as given, including -1.
     */
    static ContentValues toContentValues(CodeName codeName, boolean isSupported,
            boolean isEnabled, int i) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", codeName.code);
        contentValues.put("category_name", codeName.name);
        contentValues.put("category_supported", Integer.valueOf(isSupported ? 1 : 0));
        contentValues.put("category_enabled", Integer.valueOf(isEnabled ? 1 : 0));
        contentValues.put("category_user_position", Integer.valueOf(i));
        return contentValues;
    }

    /**
     * The enabled set comes from the argument; the supported set and the order come from current
     * rows sorted by user position. The source is saved only when a write happened, meaning the
     * table was not empty.
     */
    final void saveCategories(Collection<CodeName> collection, CategorySource source) {
        if (writeCategories(collection, queryCategories(true, false, false),
                queryCategories(true, false, true))) {
            AppServices.getSharedPreferences(PrefsKey.DISCOVER_SETTINGS).edit().putInt(
                    "enabled_categories_source", source.code).apply();
        }
    }

    // Replaces all stored categories, keeping the given order for the user positions.
    boolean writeCategories(Collection<CodeName> collection, Collection<CodeName> collection2,
            List<CodeName> list) {
        boolean z = false;
        // Only codes already stored are rewritten; an empty table writes nothing and returns
        // false.
        List queryCategories = queryCategories(false, false, false);
        if (!queryCategories.isEmpty()) {
            // Without an order list, the current table order is used.
            if (list == null) {
                list = queryCategories;
            }
            ContentValues[] contentValuesArr = new ContentValues[queryCategories.size()];
            int i = 0;
            Iterator it = queryCategories.iterator();
            while (true) {
                int i2 = i;
                if (!it.hasNext()) {
                    break;
                }
                CodeName codeName = (CodeName) it.next();
                // Membership uses CodeName equality. indexOf gives -1 for anything missing from
                // the order: order [a, b] gives a=0, b=1, c=-1.
                contentValuesArr[i2] = toContentValues(codeName, collection2.contains(codeName),
                        collection.contains(codeName), list.indexOf(codeName));
                i = i2 + 1;
            }
            ContentResolver contentResolver = this.context.getContentResolver();
            // The whole table is cleared, then replaced by the rebuilt rows.
            contentResolver.delete(CategoryProvider.CONTENT_URI, null, null);
            contentResolver.bulkInsert(CategoryProvider.CONTENT_URI, contentValuesArr);
            z = true;
        }
        return z;
    }

    final List<CodeName> queryCategories(boolean onlySupported, boolean onlyEnabled,
            boolean sortByUserPosition) {
        String str = sortByUserPosition ? "category_user_position" : null;
        // Both flags give an AND filter; with neither flag, every row is returned.
        String str2 = (onlySupported && onlyEnabled) ? "category_supported=1 AND category_enabled=1"
                : onlySupported ? "category_supported=1"
                        : onlyEnabled ? "category_enabled=1" : null;
        Cursor query = this.context.getContentResolver().query(CategoryProvider.CONTENT_URI, projection,
                str2, null, str);
        // A null cursor gives an immutable empty list.
        if (query == null) {
            return Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        if (query.moveToFirst()) {
            do {
                arrayList.add(new CodeName(query.getString(0), query.getString(1)));
            } while (query.moveToNext());
        }
        query.close();
        return arrayList;
    }

    static KeyValue loadLocale(String str, String str2) {
        SharedPreferences sharedPreferences = AppServices.getSharedPreferences(
                PrefsKey.DISCOVER_SETTINGS);
        // str now holds the stored value. The result is null unless both keys have values, and the
        // value under str2 is passed first to KeyValue.
        str = sharedPreferences.getString(str, null);
        String string = sharedPreferences.getString(str2, null);
        return (str == null || string == null) ? null : new KeyValue(string, str);
    }

    public static String getClientId() {
        return AppServices.getSharedPreferences(PrefsKey.DISCOVER_SETTINGS).getString("client_id",
                null);
    }

    public static void setClientId(String clientId) {
        AppServices.getSharedPreferences(PrefsKey.DISCOVER_SETTINGS).edit().putString("client_id",
                clientId).apply();
    }

    static long getLockScreenRefreshedTime() {
        // Returns 0 if never set.
        return AppServices.getSharedPreferences(PrefsKey.DISCOVER_SETTINGS).getLong(
                "lock_screen_articles_refreshed_time", 0);
    }

    static void setLockScreenRefreshedTime(long time) {
        AppServices.getSharedPreferences(PrefsKey.DISCOVER_SETTINGS).edit().putLong(
                "lock_screen_articles_refreshed_time", time).apply();
    }
}
