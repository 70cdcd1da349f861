/*
 * Factory that returns null for every view type; the byte constructor only calls the private one.
 */
package unnamed;

import android.view.ViewGroup;

final class NullViewHolderFactory implements ViewHolderFactory {
    private NullViewHolderFactory() {
    }

    NullViewHolderFactory(byte b) {
        this();
    }

    @Override
    public final ImpressionViewHolder createViewHolder(final ViewGroup viewGroup, final int n) {
        return null;
    }
}
