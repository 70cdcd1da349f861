package unnamed;

import android.text.TextUtils;

/**
 * The key PageAdManager keeps a page ad provider under: the placement and the normalized page id,
 * so ids that normalize the same share one provider.
 */
final class ProviderKey {
    final AdSource placement;
    final String id;

    ProviderKey(AdSource placement, String id) {
        this.placement = placement;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProviderKey)) return false;
        ProviderKey other = (ProviderKey) o;
        return placement == other.placement && TextUtils.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(placement) + (id == null ? 0 : id.hashCode());
    }
}
