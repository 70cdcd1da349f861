package com.opera.android.sync;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.SuggestionType;

/**
 * Stand-in for the suggestions the native sync engine gives from synced content: the bookmarks of
 * the synced bookmark model, or the favorites of the other devices, whose title or URL holds the
 * query. Synced favorites score as FavoriteSuggestions scores synced ones.
 */
final class SyncedSuggestionProvider extends NativeSuggestionProvider {
    private final boolean bookmarks;

    SyncedSuggestionProvider(boolean bookmarks) {
        this.bookmarks = bookmarks;
    }

    @Override
    public void query(String query, boolean isPrivate, String query2, NativeSuggestionManager.QueryCallback callback) {
        String q = query.toLowerCase(Locale.ROOT);
        List<Suggestion> found = new ArrayList<>();
        if (bookmarks) {
            for (String[] b : BookmarkModel.getInstance().allBookmarks()) {
                if (matches(q, b[0], b[1])) found.add(new Suggestion(SuggestionType.BOOKMARK, b[0], b[1], 900));
            }
        } else {
            collect(NativeFavorites.nativeGetDevicesRoot(NativeFavorites.getInstance().nativePointer), q, found);
        }
        callback.run(found.toArray(new Suggestion[0]));
    }

    private static void collect(NativeFolder folder, String q, List<Suggestion> found) {
        for (int i = 0; i < folder.size(); i++) {
            NativeFavorite f = folder.getChild(i);
            if (f.isFolder()) collect((NativeFolder) f, q, found);
            else if (matches(q, f.getTitle(), f.getUrl())) found.add(new Suggestion(SuggestionType.FAVORITE, f.getTitle(), f.getUrl(), 1600));
        }
    }

    private static boolean matches(String q, String title, String url) {
        return !q.isEmpty() && (title.toLowerCase(Locale.ROOT).contains(q) || url.toLowerCase(Locale.ROOT).contains(q));
    }

    /** Answers are given at once, so there is nothing to cancel. */
    @Override
    public void cancel() {
    }
}
