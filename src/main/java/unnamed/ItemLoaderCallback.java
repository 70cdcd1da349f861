/*
 * Ad listener that fills an AdItemLoader when the first ad result arrives, whether it succeeds or
 * fails. Both paths clear the items and put the received ad, or null on failure, first. They then
 * top up from the loader's adLoader with a ranker that combines the loader's sorter with a live
 * view of its items. Finally the listener detaches itself and the adLoader from the loader and
 * notifies it. The loader is held weakly.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Arrays;

final class ItemLoaderCallback
    implements AdListener
{
    ItemLoaderCallback(AdItemLoader itemloader)
    {
        owner = new WeakReference<>(itemloader);
    }

    @Override
    public final boolean accepts(AdEvent adevent)
    {
        AdItemLoader itemloader = owner.get();
        if (itemloader == null)
            return false;
        // Only the loader's current callback may fill it; a stale listener is ignored and returns
        // false.
        if (this != itemloader.callback)
            return false;
        itemloader.items.clear();
        itemloader.addItem(adevent);
        AdRanker adranker = itemloader.sorter;
        // The adapter reads items live, so the ranker can see the ads added so far.
        CompositeThrottle adranker1 = new CompositeThrottle(
            Arrays.asList(new AdRanker[] {adranker, new ItemListAdapter(itemloader)}));
        if (itemloader.adLoader != null)
        {
            int i = itemloader.items.size();
            // The count starts from the size before the loop; with capacity 4 and one item, three
            // picks are made.
            while (i < itemloader.capacity) 
            {
                itemloader.addItem(itemloader.adLoader.pick(adranker1));
                i++;
            }
        }
        // Clearing callback turns any later call on this listener into a no-op.
        itemloader.callback = null;
        itemloader.adLoader = null;
        itemloader.notifyItems();
        return true;
    }

    @Override
    public final void onAdFailed(String s)
    {
        AdItemLoader itemloader = owner.get();
        if (itemloader == null)
            return;
        if (this != itemloader.callback)
        {
            return;
        } else
        {
            itemloader.items.clear();
            // On failure, null takes the first slot.
            itemloader.addItem(null);
            AdRanker adranker = itemloader.sorter;
            CompositeThrottle adranker1 = new CompositeThrottle(
                Arrays.asList(new AdRanker[] {adranker, new ItemListAdapter(itemloader)}));
            if (itemloader.adLoader != null)
            {
                int i = itemloader.items.size();
                while (i < itemloader.capacity) 
                {
                    itemloader.addItem(itemloader.adLoader.pick(adranker1));
                    i++;
                }
            }
            itemloader.callback = null;
            itemloader.adLoader = null;
            itemloader.notifyItems();
            return;
        }
    }

    private final WeakReference<AdItemLoader> owner;
}
