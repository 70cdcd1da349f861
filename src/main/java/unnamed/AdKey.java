package unnamed;

/**
 * Map key made of a provider and an ad source; both must be non-null for equals and hashCode.
 */
final class AdKey {

    public final AdProvider provider;
    public final AdSource adSource;

    public AdKey(AdProvider provider, AdSource adSource) {
        this.provider = provider;
        this.adSource = adSource;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || o != null && getClass() == o.getClass() && ((AdKey) o).provider.equals(provider) && ((AdKey) o).adSource.equals(adSource);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys hash alike.
        return provider.hashCode() ^ adSource.hashCode();
    }
}
