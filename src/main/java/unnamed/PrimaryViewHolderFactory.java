/*
 * Looks up the SwappableSection's current section on every call and forwards to that section's
 * view holder factory, so a section swap takes effect without registering this factory again.
 */
package unnamed;

import android.view.ViewGroup;

final class PrimaryViewHolderFactory implements ViewHolderFactory {
    final SwappableSection swappable;

    private PrimaryViewHolderFactory(SwappableSection _swappable) {
        swappable = _swappable;
    }

    PrimaryViewHolderFactory(SwappableSection _swappable, byte b) {
        this(_swappable);
    }

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup viewGroup, int n) {
        return this.swappable.currentSection.getViewHolderFactory().createViewHolder(viewGroup, n);
    }
}
