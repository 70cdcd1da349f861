/*
 * Pairs a category id with a weight, as parsed by DiscoverSettingsCache.
 */
package unnamed;

public final class WeightedCategory {
    public final int categoryId;
    public final float weight;

    WeightedCategory(int categoryId, float weight) {
        this.categoryId = categoryId;
        this.weight = weight;
    }
}
