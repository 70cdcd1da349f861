/*
 * Keeps the content hubs from the card source together with the user's saved ordering. sourceHubs
 * holds the hubs parsed from the content hub card, and hubs holds them reordered by the
 * semicolon-separated sortOrder values stored under "order" in the HUBS_BAR preferences.
 * orderLoaded marks whether hubs has been rebuilt since sourceHubs last changed. getHubs rebuilds
 * the order lazily, and updateFromHub notifies the registered HubsChangeListeners, over a copy of
 * the set, when DensityUtils.hasSameItems reports a difference.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class HubsManager {

    final Set<HubsChangeListener> listeners = new HashSet();
    private final CardParser hubParser = new CardParser();
    final HubSourceListener hubCallback = new HubSourceListener(this, (byte) 0);
    List<ContentHubItem> hubs;
    boolean orderLoaded;
    private List<ContentHubItem> sourceHubs;

    public HubsManager() {
        // The registry listener is added before the scan, so hub cards added later still reach
        // updateFromHub; the scan stops at the first CONTENT_HUB card.
        CardSource cardSource = getCardSource();
        cardSource.addListener(new HubsRegistryListener(this, (byte) 0));

        CardSpec card;
        Iterator<CardSpec> iterator = cardSource.getCards().iterator();
        while (true) {
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                card = iterator.next();
            } while (card.type != CardType.CONTENT_HUB);

            card.addListener(this.hubCallback);
            this.updateFromHub(card);
            return;
        }
    }

    /**
     * sortOrder serves as the id in the saved string; only the first match is removed and
     * returned.
     */
    private static ContentHubItem removeHubById(int id, List<ContentHubItem> items) {
        int i = 0;

        for (int size = items.size(); i < size; ++i) {
            if (items.get(i).sortOrder == id) {
                return items.remove(i);
            }
        }

        return null;
    }

    private List<ContentHubItem> loadSavedOrder() {
        List<ContentHubItem> source = this.sourceHubs;
        if (source == null) {
            return null;
        } else {
            // The flag is set before the preference is read, so with no saved order or a
            // non-numeric entry this call returns null, and later calls return the hubs field
            // until orderLoaded is cleared.
            if (!this.orderLoaded) {
                ArrayList reordered = new ArrayList(this.sourceHubs);
                this.orderLoaded = true;
                String savedOrder = AppContext.getPreferences(PreferenceCategory.HUBS_BAR).getString
                        ("order", null);
                if (savedOrder == null) {
                    return null;
                }

                // Hubs missing from the saved order come first, the saved ones follow in saved order.
                ArrayList<ContentHubItem> removedHubs = new ArrayList();
                // Example: sourceHubs with sortOrders [1,2,3,4] and the saved string "3;1;9" give
                // removed [3,1], with 9 matching nothing, which leaves [2,4]; the result is
                // [2,4,3,1].
                String[] order = savedOrder.split(";");

                for (String tag : order) {
                    try {
                        ContentHubItem removedHub = removeHubById(Integer.parseInt(tag), reordered);
                        if (removedHub != null) {
                            removedHubs.add(removedHub);
                        }
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }

                reordered.addAll(removedHubs);
                this.hubs = reordered;
                // Writing it back stores the merged order, here "2;4;3;1", dropping ids with no
                // hub.
                this.saveOrder();
            }

            return this.hubs;
        }
    }

    final List<ContentHubItem> getHubs() {
        List<ContentHubItem> items = this.loadSavedOrder();
        if (items == null) {
            items = this.sourceHubs;
        }

        // Callers get a read-only view; HubItemAdapter copies it before reordering.
        return items == null ? null : Collections.unmodifiableList(items);
    }

    final void updateFromHub(CardSpec hubCard) {
        BaseItem card;
        if ((card = CardParser.createCard(hubCard)) != null && card instanceof ContentHubCard) {
            List newHubs;
            // A card list equal to the current one leaves the order and the listeners untouched.
            if (!(newHubs = Collections.unmodifiableList(((ContentHubCard) card).items)).equals(this.sourceHubs)) {
                List oldHubs = this.getHubs();
                this.sourceHubs = newHubs;
                // Clearing orderLoaded makes the next getHubs apply the saved order to the new
                // source list.
                this.orderLoaded = false;
                newHubs = this.getHubs();
                // Listeners are called only when hasSameItems reports a difference between the old
                // and new ordered lists.
                if (!DensityUtils.hasSameItems(oldHubs, newHubs)) {
                    ArrayList listenersCopy = new ArrayList(this.listeners);

                    HubsChangeListener listener;
                    for (Iterator iterator = listenersCopy.iterator();
                            iterator.hasNext(); listener.onHubsChanged()) {
                        listener = (HubsChangeListener) iterator.next();
                    }

                }
            }
        }
    }

    public final void addListener(HubsChangeListener listener) {
        this.listeners.add(listener);
    }

    final void saveOrder() {
        // Nothing is written while hubs is null.
        if (this.hubs != null) {
            StringBuilder stringBuilder = new StringBuilder();

            for (ContentHubItem item : hubs) {
                stringBuilder.append(String.valueOf(item.sortOrder)).append(";");
            }

            // The last separator is removed, so sortOrders 5 and 7 are stored as "5;7" and an
            // empty list is stored as an empty string.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            AppContext.getPreferences(PreferenceCategory.HUBS_BAR).edit().putString("order",
                    stringBuilder.toString()).apply();
        }
    }

    public final void removeListener(HubsChangeListener listener) {
        this.listeners.remove(listener);
    }

    /** The cards of the app's card manager. */
    public final CardSource getCardSource() {
        return AppServices.getCardManager();
    }

    /** The parsed visible cards; with selectedOnly, only the selected ones. */
    public final List<BaseItem> getCardItems(boolean selectedOnly) {
        return AppServices.getCardManager().createCards(selectedOnly);
    }

    /** The served hub with this key, or null. */
    public final ContentHubItem find(String key) {
        for (ContentHubItem hub : getItems()) {
            // Keys are compared with equals, so the match is exact and case-sensitive.
            if (hub.key.equals(key)) {
                return hub;
            }
        }
        return null;
    }

    /** The hubs in the user's order (see getHubs), empty while there are none. */
    public final List<ContentHubItem> getItems() {
        List<ContentHubItem> hubs = getHubs();
        return hubs != null ? hubs : Collections.<ContentHubItem>emptyList();
    }
}
