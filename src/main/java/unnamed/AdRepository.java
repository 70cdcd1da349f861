package unnamed;

/** Where the page-ad sources get their ad configs (PageAdManager.repository). */
final class AdRepository {
    final AdConfigLoader loader = new AdConfigLoader();
}
