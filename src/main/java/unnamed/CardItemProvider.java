/*
 * Supplies the card items for a context; CardListBuilder adds one view per item in list order.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public abstract interface CardItemProvider
{

    public abstract List<CardItem> getItems(Context context);
}
