/*
 * Main-thread task that adds the given city ids to the prompted cities and then asks the news
 * service to update local news.
 */
package unnamed;

import java.util.List;

final class SaveCategoriesTask implements Runnable {
    private final CategoryApplyCallback callback;
    private final List categoryNames;

    @Override
    public final void run() {
        NewsFeedPrefs.addPromptedCities(this.categoryNames);
        AppServices.getNewsServiceHolder().get().updateLocalNews();
    }

    SaveCategoriesTask(CategoryApplyCallback categoryApplyCallback, List list) {
        this.callback = categoryApplyCallback;
        this.categoryNames = list;
    }
}
