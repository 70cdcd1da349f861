package unnamed;

/** Factory that creates the {@link CookiesSyncContent} for the settings. */
/*pkg*/ final class DynamicContentFactory implements ContentFactory {
  private final CookiesSyncSettings settings;

  DynamicContentFactory(CookiesSyncSettings settings) {
    this.settings = settings;
  }

  @Override
  public final ContentLoader create() {
    return new CookiesSyncContent(settings);
  }
}
