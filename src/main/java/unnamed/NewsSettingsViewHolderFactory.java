/*
 * Creates holders for the card items that NewsCardsManager places. The suggestion view type gets
 * the suggestion layout and a SuggestionCardViewHolder. The language view type gets the language
 * layout and a NewsLanguageCardViewHolder. Any other type yields null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Factory for view holders of card views.
 */
public final class NewsSettingsViewHolderFactory implements ViewHolderFactory {
    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ImpressionViewHolder result = null;
        if (viewType == SuggestionCardItem.VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_news_suggestion, parent, false);
            result = new SuggestionCardViewHolder(view);
        } else if (viewType == NewsLanguageCardItem.VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_news_language, parent, false);
            result = new NewsLanguageCardViewHolder(view);
        }
        return result;
    }
}
