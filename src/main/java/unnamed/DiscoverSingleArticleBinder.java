/*
 * Fills the Discover card's headline from the first loaded article and reports that article as
 * shown to the Discover manager's listener; clearing hides the headline.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

final class DiscoverSingleArticleBinder implements ListCallback {

    private View container;
    private TextView title;

    DiscoverSingleArticleBinder(View container, TextView title) {
        this.container = container;
        this.title = title;
    }

    @Override
    public void onDataLoaded(List<Article> items) {
        // An empty list leaves the views as they were; it does not hide them.
        if (!items.isEmpty()) {
            DiscoverArticle article = (DiscoverArticle) items.get(0);
            container.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            title.setText(article.title);
            // Stores the article itself on the title view so it can be read back from the view
            // later.
            title.setTag(article);

            final DiscoverManager pullSource = AppServices.getNewsServices().getDiscoverManager();
            List shownItems = Collections.singletonList(article);
            // Reported as a one-item list, and only when a listener is set.
            if (pullSource.itemsShownListener != null) {
                pullSource.itemsShownListener.onItemsShown(shownItems);
            }
        }
    }

    @Override
    public void onDataCleared() {
        container.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
    }

}
