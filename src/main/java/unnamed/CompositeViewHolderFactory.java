/*
 * Asks each added factory in insertion order, passing the same parent and view type, and stops at
 * the first one that returns a holder. It returns null when no factory answers or when none has
 * been added.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

// delegates to the added factories and returns the first view holder one of them creates
public final class CompositeViewHolderFactory implements ViewHolderFactory {
    private final List<ViewHolderFactory> factories = new ArrayList<>();

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup viewGroup, int i)
    {
        List<ViewHolderFactory> list = factories;
        int j = list.size();
        ViewHolderFactory viewHolderFactory;
        ImpressionViewHolder viewholder;
        for (int k = 0; k < j; k++)
        {
            viewHolderFactory = list.get(k);
            viewholder = viewHolderFactory.createViewHolder(viewGroup, i);
            if (viewholder != null)
                return viewholder;
        }

        return null;
    }

    public final void addFactory(ViewHolderFactory viewHolderFactory) {
        factories.add(viewHolderFactory);
    }

    public final void removeFactory(ViewHolderFactory viewHolderFactory) {
        // List.remove drops only the first equal entry, so a factory added twice is still asked
        // once after one removal.
        factories.remove(viewHolderFactory);
    }
}
