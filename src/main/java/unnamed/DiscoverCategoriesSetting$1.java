package unnamed;

/**
 * Used by getOrCreate to build the shared loader on first request.
 */
final class DiscoverCategoriesSetting$1 implements ContentFactory {
   @Override
   public final ContentLoader<?> create() {
      return new DiscoverCategoriesSetting((byte)0);
   }
}
