package unnamed;

/**
 * Builds the controller AdConfig on first use: an empty AdConfig(null) when isAdFeatureEnabled is
 * true, and otherwise the config from loadConfig (cached prefs or the bundled asset).
 */
final class ControllerConfigLazyValue extends LazyValue {
    final ControllerConfigLoader loader;

    ControllerConfigLazyValue(ControllerConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    protected final Object create() {
        AppServices.getAdManager();
        return AdManager.isAdFeatureEnabled() ? new AdConfig(null) : ControllerConfigLoader.loadConfig();
    }
}
