/*
 * Holds a content hub card's ID with its site items and name strings, and substitutes immutable
 * empty lists for null so readers need no null checks.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ContentHubCard extends BaseItem
{
    public final int cardId;
    public final List<ContentHubItem> items;
    public final List<String> names;

    public ContentHubCard(int cardId, List<ContentHubItem> items, List<String> names)
    {
        this.cardId = cardId;
        this.items = items != null? items : Collections.<ContentHubItem>emptyList();
        this.names = names != null? names : Collections.<String>emptyList();
    }
}
