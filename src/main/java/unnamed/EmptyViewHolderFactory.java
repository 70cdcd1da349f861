package unnamed;

import android.view.ViewGroup;

/**
 * Footer factory of a list that has no footer: it makes no holder for any type.
 */
final class EmptyViewHolderFactory implements ViewHolderFactory2 {
    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
