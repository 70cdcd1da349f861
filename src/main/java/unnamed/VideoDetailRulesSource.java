/*
 * Supplies the videoDetail placement rules from the manager's current ad config on every getRules
 * call.
 */
package unnamed;

public final class VideoDetailRulesSource extends PlacementRulesSource {
    final AdManager manager;

    public VideoDetailRulesSource(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    protected final PlacementRules getRules() {
        return manager.getAdConfig().videoDetail;
    }
}
