/*
 * Wraps a feed adapter in a PinnedSectionAdapter that also holds the suggestion and language
 * cards. Every ImpressionAdapter call is forwarded to that wrapper except getLayoutHelper, which
 * returns a CardsLifecycleDispatcher. The dispatcher sends lifecycle calls to the wrapped
 * adapter's own helper and to each card. Each card is created only if its own check passes at
 * construction time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Module that adds different types of cards to the news section of the feed.
 */
public final class NewsCardsManager implements ImpressionAdapter {
    final List<CardModule> cards = new ArrayList<>();

    private final PinnedSectionAdapter host;
    private final FeedLifecycleListener lifecycle;

    public NewsCardsManager(ImpressionAdapter host, RunnablePoster poster) {
        this.host = new PinnedSectionAdapter(host, new NewsSettingsViewHolderFactory());
        // Here host is the constructor argument, not the field, so lifecycle calls go to the
        // unwrapped adapter's helper, which may be null.
        this.lifecycle = new CardsLifecycleDispatcher(this, host.getLayoutHelper());

        // The cards are built after this.host is set because each one registers its entries with
        // it. The suggestion card is added first, so it is also notified first on every lifecycle
        // call.
        if (!NewsSettingsSuggestionCard.wasClicked()) {
            this.cards.add(new NewsSettingsSuggestionCard(this.host, poster));
        }
        if (NewsLanguageCard.shouldShow()) {
            this.cards.add(new NewsLanguageCard(this.host));
        }
    }

    @Override
    public final int size() {
        return host.size();
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener listener) {
        host.addPositionListener(listener);
    }

    @Override
    public final void addListener(ItemChangeListener listener) {
        host.addListener(listener);
    }

    @Override
    public final List<ListItem2> getItems() {
        return host.getItems();
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener listener) {
        host.removePositionListener(listener);
    }

    @Override
    public final void removeListener(ItemChangeListener listener) {
        host.removeListener(listener);
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        return host.getViewHolderFactory();
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        return host.getFooterFactory();
    }

    @Override
    public final int getItemCount() {
        return host.getItemCount();
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return lifecycle;
    }
}
