/*
 * Runs saveCategories with the given enabled set and source on a background thread. After
 * doInBackground returns, the optional onDone callback runs on the main thread; no result is
 * passed back.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.Collection;

final class CategorySaveTask extends AsyncTask {
    final CategoryRepository repository;
    final Collection categories;
    final CategorySource source;
    final Runnable onDone;

    CategorySaveTask(CategoryRepository container, Collection collection, CategorySource categorySource,
            Runnable runnable) {
        repository = container;
        categories = collection;
        source = categorySource;
        onDone = runnable;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        repository.saveCategories(categories, source);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (onDone != null) {
            onDone.run();
        }
    }
}
