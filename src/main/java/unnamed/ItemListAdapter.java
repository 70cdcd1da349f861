/*
 * Read-only list over an AdItemLoader's items. The loader is held weakly, so this list does not
 * keep it alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class ItemListAdapter extends SearchableList
{

    ItemListAdapter(AdItemLoader itemloader)
    {
        super();
        owner = new WeakReference<>(itemloader);
    }

    @Override
    public final int size()
    {
        AdItemLoader itemloader = owner.get();
        // Once the loader has been collected, the list reads as empty.
        if (itemloader != null)
        {
            return itemloader.items.size();
        } else
        {
            return 0;
        }
    }

    @Override
    public final AdEvent itemAt(int i)
    {
        AdItemLoader itemloader = owner.get();
        if (itemloader != null)
        {
            // An out-of-range index gives null instead of throwing.
            return i < 0 || i >= itemloader.items.size() ? null : ((itemloader.items.get(i)));
        } else
        {
            return null;
        }
    }

    private final WeakReference<AdItemLoader> owner;
}
