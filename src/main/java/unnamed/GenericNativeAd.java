package unnamed;

/** The native ad of a GB config (GbAdLoader): title, intro, icon, creative and button text. */
final class GenericNativeAd extends ActivityAd {
    final GbAdProvider config;

    GenericNativeAd(GbAdProvider config) {
        super(config.title, config.intro, config.icon, config.creative, config.button, config.id,
                config.pid, config.icon, AdNetwork.GB, new AdFlags(false, false));
        this.config = config;
    }
}
