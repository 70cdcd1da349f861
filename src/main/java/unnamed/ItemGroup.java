package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** View holder factories asked in the order added; the first holder made wins. */
public final class ItemGroup implements ViewHolderFactory2 {
    private final List<ViewHolderFactory2> factories = new ArrayList<>();

    public final void add(ViewHolderFactory2 factory) {
        if (factory != null) factories.add(factory);
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        for (ViewHolderFactory2 factory : factories) {
            BaseViewHolder holder = factory.createViewHolder(parent, viewType);
            if (holder != null) return holder;
        }
        return null;
    }
}
