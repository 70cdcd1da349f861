/*
 * Looks up the SwappableSection's current section on every call and forwards to that section's
 * footer factory, so a section swap takes effect without registering this factory again.
 */
package unnamed;

import android.view.ViewGroup;

final class SecondaryViewHolderFactory implements ViewHolderFactory {
    final SwappableSection swappable;

    private SecondaryViewHolderFactory(SwappableSection _swappable) {
        swappable = _swappable;
    }

    SecondaryViewHolderFactory(SwappableSection _swappable, byte b) {
        this(_swappable);
    }

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup viewGroup, int n) {
        return this.swappable.currentSection.getFooterFactory().createViewHolder(viewGroup, n);
    }
}
