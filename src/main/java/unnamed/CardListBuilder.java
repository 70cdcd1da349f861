/*
 * Builds card views into a container: onInflate fetches the items from the provider using the
 * inflater's context, and adds each created view to the group in order.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class CardListBuilder implements ItemInflater
{

    private final CardItemProvider provider;
    private final CardItemFactory factory;

    private CardListBuilder(CardItemProvider itemProvider, CardItemFactory factory)
    {
        this.provider = itemProvider;
        this.factory = factory;
    }

    public static CardListBuilder create(CardItemProvider itemProvider)
    {
        return new CardListBuilder(itemProvider, new CardItemFactory());
    }

    @Override
    public final void onInflate(ViewGroup viewGroup, LayoutInflater layoutInflater)
    {
        // addView appends, so each call adds a new set of views after any children the group
        // already has.
        for (CardItem item : this.provider.getItems(layoutInflater.getContext()))
            viewGroup.addView(item.createView(viewGroup, layoutInflater));
    }
}
