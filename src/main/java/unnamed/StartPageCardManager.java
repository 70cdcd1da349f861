package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents card list from backend and allows it to be modified.
 */
public final class StartPageCardManager extends CardSource
{
    public VisibleItemList callback;
    /**
     * Saves cards settings to flash.
     */
    public final CardStorage storage;

    private final CardParser factory;
    private TopNewsList cardEditor;

    /**
     * Creates StartPageCardManager instance.
     * @param factory Creates in-memory representation of card.
     */
    public StartPageCardManager(CardParser factory)
    {
        this.factory = factory;

        // Initializes AppContext before its context is handed to the storage below.
        AppContext.initialize();

        new CardManagerRef(this, (byte) 0);

        // The storage registers itself as a listener of this manager in its constructor, so it
        // hears every later notification.
        this.storage = new CardStorage(AppContext.getContext(), this);
        List<CardSpec> cards = storage.load();
        // this.cards is the inherited list, while the local cards holds what storage.load()
        // returned. load returns an empty list when the file is missing or unreadable.
        for (int i = this.cards.size(); i > 0; i--) {
            notifyAdded(this.cards.remove(i - 1));
        }
        // Loaded cards are appended in file order, and no listener is notified for them.
        for (int i = 0, count = cards.size(); i < count; i++) {
            CardSpec card = cards.get(i);
            this.cards.add(card);
        }
    }

    /**
     * Gets lazily created {@link TopNewsList} of this manager.
     * @return TopNewsList.
     */
    public final TopNewsList getTopNewsList()
    {
        if (cardEditor == null) {
            cardEditor = new TopNewsList(this);
        }
        return this.cardEditor;
    }

    /**
     * Gets visible cards from backend.
     * @param withHidden if true, only selected cards are returned.
     * @return List of cards.
     */
    public final List<BaseItem> createCards(boolean withHidden)
    {
        List<BaseItem> callback = new ArrayList<BaseItem>();
        for (CardSpec item : cards) {
            // Invisible cards are always skipped. With withHidden true, unselected cards are
            // skipped as well.
            if (item.visible && (!withHidden || item.selected)) {
                BaseItem card = CardParser.createCard(item);
                // createCard returns null for unparseable data or unsupported types, and such
                // cards are left out.
                if (card != null) {
                    card.selected = item.selected;
                    callback.add(card);
                }
            }
        }
        return callback;
    }

    /**
     * Returns card ID from its in-memory representation.
     * @param card Card to get ID for.
     */
    private static int getCardId(BaseItem card)
    {
        if (card instanceof SportItem) {
            return ((SportItem) card).channel;
        } else if (card instanceof RssItem) {
            return ((RssItem) card).channel;
        } else {
            // Only SportItem and RssItem carry an ID here, so any other card yields -1.
            return -1; // invalid
        }
    }

    /**
     * Returns news display mode from card in-memory representation.
     * @param card Card to get mode for.
     */
    private static NewsDisplayMode getCardMode(BaseItem card)
    {
        if (card instanceof SportItem) {
            return ((SportItem) card).mode;
        } else if (card instanceof RssItem) {
            return ((RssItem) card).mode;
        } else {
            // Null makes updateCard skip the conflict check for this card.
            return null;
        }
    }

    /**
     * Finds cards index in the list.
     * @param cardId ID of card to look for.
     * @return -1 if not found, index otherwise.
     */
    private int findCardIndex(int cardId)
    {
        for (int i = 0, count = cards.size(); i < count; i++) {
            if (cards.get(i).id == cardId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns card in underlying format.
     * @param cardId Card ID.
     * @return Card in underlying format.
     */
    public final CardSpec getCard2(int cardId)
    {
        for (int i = 0, count = cards.size(); i < count; i++) {
            CardSpec item = cards.get(i);
            if (item.id == cardId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Updates card in the list.
     * @param cardId Card ID.
     * @param type Card type.
     * @param mainFlags Main card flags.
     * @param data Serialized card data.
     */
    public final void updateCard(int cardId, CardType type, int mainFlags, byte[] data)
    {
        CardSpec item = getCard2(cardId);
        // For the same type, the data is refreshed in place and the selected flag is left as it
        // was.
        if (item != null && item.type == type) {
            item.update(type, mainFlags, data);
            return;
        }

        // A new ID starts as an INVALID, visible, selected placeholder that update() then fills
        // in.
        CardSpec listItem = item == null ? new CardSpec(CardType.INVALID, true, true, cardId) : item;
        listItem.update(type, mainFlags, data);

        // hide card if news mode conflicts with other opened card
        boolean hide = false;
        BaseItem card = CardParser.createCard(listItem);
        if (card != null) {
            NewsDisplayMode mode = getCardMode(card);
            if (mode != null) {
                // Only visible, selected cards are compared, and the card's own entry is skipped
                // by the ID check. Example: a new ONLY_STANDALONE RSS card next to a selected
                // ONLY_TOP_NEWS RSS card stays selected, but next to another ONLY_STANDALONE one
                // it is deselected.
                for (BaseItem baseItem : createCards(true)) {
                    if (baseItem.getClass() == card.getClass()) {
                        int id1 = getCardId(baseItem);
                        int id2 = getCardId(card);
                        if (id1 != id2) {
                            NewsDisplayMode mode2 = getCardMode(baseItem);
                            if (mode2 != null) {
                                if (mode == NewsDisplayMode.ONLY_STANDALONE && mode2 == NewsDisplayMode.ONLY_TOP_NEWS ||
                                    mode == NewsDisplayMode.ONLY_TOP_NEWS && mode2 == NewsDisplayMode.ONLY_STANDALONE) {
                                } else {
                                    // couldn't display more than one card of the same type
                                    hide = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        listItem.setSelected(!hide);

        if (item == null) {
            // New cards go to the end of the list after the conflict check, and no listener is
            // notified here.
            cards.add(listItem);
        }
    }

    /**
     * Modify card's visible flags.
     * @param cardIds Visible card IDs from backend. Cards not in the list would be hidden
     *                (selected flag will not be modified).
     */
    public final void updateOrder(int[] cardIds) {
        // Visibility is rebuilt from cardIds, and INVALID or NO_ID entries are always hidden. The
        // order is not changed. Example: cards [1, 2, 3] with cardIds [3, 4] hides 1 and 2, keeps
        // 3 visible and appends 4.
        for (int i = 0, count = cards.size(); i < count; i++) {
            CardSpec item = cards.get(i);
            boolean found = false;
            if (item.type != CardType.INVALID && item.id != CardSpec.NO_ID) {
                for (int id : cardIds) {
                    if (id == item.id) {
                        found = true;
                        break;
                    }
                }
            }
            item.setVisible(found);
        }

        // Each unknown ID gets a visible, selected INVALID placeholder at the end. notifyChanged
        // lets the storage attach to it and schedule a save.
        for (int id : cardIds) {
            int index = findCardIndex(id);
            if (index == -1) {
                // add new cards
                CardSpec card = new CardSpec(CardType.INVALID, true, true, id);
                cards.add(card);

                notifyChanged(card);
            }
        }
    }

    /**
     * Checks if theres's any opened card of specified type.
     */
    public final boolean hasCardOfType(CardType type)
    {
        for (CardSpec item : cards) {
            if (item.visible && item.selected && item.type == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Modify underlying structure according to the new order.
     * @param cardIds Card IDs.
     */
    public final void reorderCards(int[] cardIds)
    {
        for (int i = 0; i < cardIds.length; i++) {
            // Each requested card is brought to index i, so afterwards the first cardIds.length
            // entries follow cardIds. Example: [A, B, C] with IDs [C, A] becomes [C, A, B], and B
            // is then hidden.
            int index = findCardIndex(cardIds[i]);
            if (index == -1) {
                // add new cards
                CardSpec card = new CardSpec(CardType.INVALID, true, true, cardIds[i]);
                cards.add(i, card);

                notifyChanged(card);
            } else {
                if (index != i) {
                    CardSpec item = cards.remove(index);
                    cards.add(i, item);
                    // Moves are reported through notifyRemoved, on which the storage schedules a
                    // save.
                    notifyRemoved(item);
                }
                cards.get(i).setVisible(true);
            }
        }

        // hide cards that are not in the new order
        for (int i = cardIds.length, count = cards.size(); i < count; i++) {
            CardSpec item = cards.get(i);
            item.setVisible(false);
        }
    }

    @Override
    public final List<CardSpec> getCards() {
        // Returns the live list, so changes made by the caller alter this manager.
        return cards;
    }

    /**
     * Move speed dial card to first position. If not in the list, does nothing.
     */
    public final void moveSpeedDialFirst()
    {
        // Starts at 1 because a card already at index 0 needs no move. Each move is reported
        // through notifyRemoved.
        for (int i = 1; i < cards.size(); i++) {
            CardSpec item = cards.get(i);
            if (item.type == CardType.SPEED_DIAL) {
                cards.add(0, cards.remove(i));
                notifyRemoved(cards.get(0));
            }
        }
    }
}
