/*
 * Turns taps on the language card into a NewsLanguage choice and passes it to the bound item's
 * listener. One instance serves all four tap targets of a NewsLanguageCardViewHolder, so a tap on
 * a holder with no bound item does nothing. When the tapped language was not already selected, it
 * also refreshes the selection marks and shows a persistent notice whose action opens news
 * settings.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class LanguageOptionClickListener implements View.OnClickListener {
    public NewsLanguageCardItem item;
    final NewsLanguageCardViewHolder viewHolder;

    LanguageOptionClickListener(NewsLanguageCardViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View clickedView) {
        NewsLanguage choice = null;
        boolean languageDifferent = false;

        switch (clickedView.getId()) {
            case R.id.text_container_first:
                choice = NewsLanguage.ENGLISH;
                // An option counts as a change only if its view is not selected yet; tapping the
                // current language passes false and shows no notice.
                languageDifferent = !viewHolder.englishView.isSelected();
                break;
            case R.id.text_container_second:
                choice = NewsLanguage.HINDI;
                languageDifferent = !viewHolder.hindiView.isSelected();
                break;
            case R.id.text_container_third:
                choice = NewsLanguage.TAMIL;
                languageDifferent = !viewHolder.tamilView.isSelected();
                break;
            case R.id.cancel:
                choice = NewsLanguage.DISMISS;
                languageDifferent = false;
                break;
            default:
                return; // other views shouldn't trigger clicks
        }
        if (item != null) {
            if (item.listener != null) {
                item.listener.onLanguageChosen(choice, languageDifferent);
            }
            if (languageDifferent) {
                // Runs after the listener has stored the new language, so the selection marks read
                // back the updated setting.
                viewHolder.updateScrollOffset();
                Context context = clickedView.getContext();
                NoticeBar bar = NoticeBar.make(context, R.string.news_lang_card_notice);
                bar.persistent = true;
                bar.setAction(R.string.change_later, 0,
                        new OpenNewsSettingsAction()).show(false);
            }
        }

    }
}
