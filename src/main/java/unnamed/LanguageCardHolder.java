/*
 * View holder for the language card. It wires the English, Tamil and Hindi chips and the not-now
 * button to one shared click listener, and labels each chip with its language's display name. It
 * also registers an observer that marks the chip matching the current language setting as
 * selected. Binding hands the LanguageCardFeed to the click listener and unbinding clears it, so
 * clicks act only while an item is bound.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.NewsSettingsFragment.ItemTextView;

final class LanguageCardHolder extends BaseViewHolder {
    private final LanguageCardClickListener clickListener;
    final LanguageSettingObserver observer;
    final ItemTextView enItem;
    final ItemTextView taItem;
    final ItemTextView hiItem;

    public LanguageCardHolder(View view) {
        super(view);
        clickListener = new LanguageCardClickListener(this, (byte) 0);
        observer = new LanguageSettingObserver(this, (byte) 0);
        View enView = view.findViewById(R.id.english_lang_chip);
        View taView = view.findViewById(R.id.tamil_lang_chip);
        View hiView = view.findViewById(R.id.hindi_lang_chip);
        // Only the English chip loses its left padding; its top, right and bottom padding are
        // kept.
        enView.setPadding(0, enView.getPaddingTop(), enView.getPaddingRight(), enView.getPaddingBottom());
        enView.setOnClickListener(clickListener);
        taView.setOnClickListener(clickListener);
        hiView.setOnClickListener(clickListener);
        view.findViewById(R.id.not_now).setOnClickListener(clickListener);
        // Each chip's text view is found inside its own chip container under the same id.
        enItem = (ItemTextView)enView.findViewById(2131886848);
        taItem = (ItemTextView)taView.findViewById(2131886848);
        hiItem = (ItemTextView)hiView.findViewById(2131886848);
        setupItem(enItem, LocaleUtils.getDisplayName("en"));
        setupItem(taItem, LocaleUtils.getDisplayName("ta"));
        setupItem(hiItem, LocaleUtils.getDisplayName("hi"));
        // Registered at construction so the chips can show the stored language before any click.
        AppServices.getLanguageSettings().observe(observer);
    }

    /**
     * Labels a chip and makes it enabled, all caps and selectable; all three chips share this
     * setup.
     */
    private static void setupItem(ItemTextView item, String text) {
        item.setText(text);
        item.setEnabled(true);
        item.setAllCaps(true);
        item.selectable = true;
    }

    @Override protected final void bindItem(ListItem item) {
        super.bindItem(item);
        // The cast relies on this holder being created only for LanguageCardFeed items.
        clickListener.newsFeed = (LanguageCardFeed)item;
    }

    protected final void onUnbind() {
        super.onUnbind();
        // Clearing the feed makes later clicks skip the listener and the snackbar.
        clickListener.newsFeed = null;
    }
}
