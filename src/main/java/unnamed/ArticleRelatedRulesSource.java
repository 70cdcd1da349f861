/*
 * Supplies the articleRelated placement rules from the manager's current ad config, read on every
 * getRules call.
 */
package unnamed;

public final class ArticleRelatedRulesSource extends PlacementRulesSource {
    final AdManager manager;

    public ArticleRelatedRulesSource(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    protected final PlacementRules getRules() {
        return manager.getAdConfig().articleRelated;
    }
}
