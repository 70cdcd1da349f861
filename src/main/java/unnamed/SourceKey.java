package unnamed;

/**
 * Map key made of a provider and an ad source (the older feed's slot key); both must be non-null
 * for equals and hashCode.
 */
final class SourceKey {

    public final AdProvider provider;
    public final AdSource adSource;

    public SourceKey(AdProvider provider, AdSource adSource) {
        this.provider = provider;
        this.adSource = adSource;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || o != null && getClass() == o.getClass() && ((SourceKey) o).provider.equals(provider) && ((SourceKey) o).adSource.equals(adSource);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys hash alike.
        return provider.hashCode() ^ adSource.hashCode();
    }
}
