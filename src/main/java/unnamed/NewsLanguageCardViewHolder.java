/*
 * Holds the language card's views: three options and a cancel button, all sharing one
 * LanguageOptionClickListener. updateScrollOffset marks the option matching the stored news
 * language as selected. It runs on construction, on bind and after a language change. Binding
 * gives the click listener its item, and recycling takes it away.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.NewsSettingsFragment.ItemTextView;

final class NewsLanguageCardViewHolder extends ImpressionViewHolder {

    final ItemTextView englishView;
    final ItemTextView tamilView;
    final ItemTextView hindiView;
    private final LanguageOptionClickListener clickListener = new LanguageOptionClickListener(this);

    public NewsLanguageCardViewHolder(View container) {
        super(container);
        View englishContainer = container.findViewById(R.id.text_container_first);
        // The third container is Tamil and the second is Hindi, matching the ids that
        // LanguageOptionClickListener maps to TAMIL and HINDI.
        View tamilContainer = container.findViewById(R.id.text_container_third);
        View hindiContainer = container.findViewById(R.id.text_container_second);

        // Sets only the English container's left padding to 0 and keeps its top, right and bottom
        // padding.
        englishContainer.setPadding(0, englishContainer.getPaddingTop(),
                englishContainer.getPaddingRight(), englishContainer.getPaddingBottom());
        englishContainer.setOnClickListener(clickListener);
        tamilContainer.setOnClickListener(clickListener);
        hindiContainer.setOnClickListener(clickListener);
        container.findViewById(R.id.cancel).setOnClickListener(clickListener);

        englishView = (ItemTextView) englishContainer.findViewById(R.id.listItemContentTitle);
        tamilView = (ItemTextView) tamilContainer.findViewById(R.id.listItemContentTitle);
        hindiView = (ItemTextView) hindiContainer.findViewById(R.id.listItemContentTitle);

        styleItem(englishView, R.string.news_lang_card_option_en);
        styleItem(tamilView, R.string.news_lang_card_option_ta);
        styleItem(hindiView, R.string.news_lang_card_option_hi);
        updateScrollOffset();
    }

    final void updateScrollOffset() {
        LowercasePair preferredLanguage = AppEnvironment.getSettingsManager().getNewsLanguage();
        // With no stored language, English is selected. A stored pair that matches none of the
        // three constants leaves every option unselected.
        englishView.setSelected(preferredLanguage == null || preferredLanguage.equals(NewsLanguageCard.INDONESIAN_ENGLISH));
        tamilView.setSelected(preferredLanguage != null && preferredLanguage.equals(NewsLanguageCard.INDONESIAN_TAMIL));
        hindiView.setSelected(preferredLanguage != null && preferredLanguage.equals(NewsLanguageCard.INDONESIAN_HINDI));
    }

    private static void styleItem(ItemTextView view, int titleId) {
        view.setText(titleId);
        view.setEnabled(true);
        view.setAllCaps(true);
        view.selectable = true;
    }

    @Override
    public final void onBind(ListItem2 item) {
        super.onBind(item);
        clickListener.item = (NewsLanguageCardItem) item;
        updateScrollOffset();
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        // With item null, the shared click listener ignores any later taps on this holder.
        clickListener.item = null;
    }
}
