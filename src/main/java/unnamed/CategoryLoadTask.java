/*
 * Runs writeCategories off the main thread, keeping the enabled and supported sets as stored.
 * Positions are reordered by the given list, or by the supported categories in query order when
 * the list is null. AsyncTask then runs onDone, if any, on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.List;

final class CategoryLoadTask extends AsyncTask {
    final CategoryRepository repository;
    final List categories;
    final Runnable onDone;

    CategoryLoadTask(CategoryRepository container, List list, Runnable runnable) {
        repository = container;
        categories = list;
        onDone = runnable;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        List queryCategories;
        if (categories == null) {
            queryCategories = repository.queryCategories(true, false, false);
        } else {
            queryCategories = categories;
        }
        repository.writeCategories(repository.queryCategories(true, true, false),
                repository.queryCategories(true, false, false), queryCategories);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (onDone != null) {
            onDone.run();
        }
    }
}
