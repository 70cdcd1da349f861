package unnamed;

import android.text.TextUtils;

public final class TitleUpdateListener {
    @Subscribe
    public void onTitleEvent(TitleEvent titleEvent) {
        // Update the back button hint only for an active state
        if (BackButtonDialog.isPhoneLayout() && titleEvent.state.isActive()) {
            String title = titleEvent.text;

            // If the event does not explicitly have a title, use the default one
            CharSequence text;
            // A null or empty title uses the default string.
            if (TextUtils.isEmpty(title)) {
                text = null;
            } else {
                text = BackButtonDialog.parseBoldText(title);
            }
            if (text == null) {
                NewsSource newsSource = AppSettingsHolder.getFeatureManager().getSource();
                // The default text is bold-parsed as well. If that parse fails too, nothing is
                // updated.
                text = BackButtonDialog.parseBoldText(
                        AppServices.getAppContext()
                                .getString(
                                        newsSource == NewsSource.NewsFeed
                                                ? R.string.back_title_default_newsfeed
                                                : R.string.back_title_default_plenty));

                if (text == null) {
                    return;
                }
            }

            // Ask for the dialog to update its text.
            BackButtonDialog dialog = (BackButtonDialog) AppServices.getHintManager().activeHints.get(BackButtonDialog.TYPE);
            // Text is set and a hint request posted only while a back button hint is active.
            if (dialog != null) {
                dialog.setText(text);
                EventBus.post(new HintRequest(BackButtonDialog.TYPE));
            }
        }
    }
}
