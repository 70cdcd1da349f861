/*
 * Deletes all rows under the message content URI whenever a source change arrives after a non-null
 * source was seen, and re-registers with the settings controller on reset.
 */
package unnamed;

import android.content.ContentResolver;

final class ArticleSourceObserver implements ConfigListener<ArticleSource> {
    private boolean hasLoaded;
    final NewsFeedManager owner;

    ArticleSourceObserver(NewsFeedManager owner) {
        this.owner = owner;
    }

    @Override public final void onChanged(ArticleSource articles) {
        if (hasLoaded) {
            // Clear the stored content once the source changes after the first load
            ContentResolver resolver = owner.preferences.context.getContentResolver();
            resolver.delete(MessageContract.CONTENT_URI, null, null);
        }

        // A null source clears the flag, so the next change after it deletes nothing.
        hasLoaded = articles != null;
    }

    @Override public final void onReset() {
        owner.settingsController.addListener(this);
    }
}
