/*
 * A provider that always has an ad: each load() and getContent() call builds a new ExternalAd from
 * the same GbAd, keyed by its placement key plus a counter.
 */
package unnamed;

final class FakeAd extends BaseAdProvider {
  private static int counter;
  private final GbAd source;
  private final boolean useCounter;

  FakeAd(GbAd source) {
    this.source = source;
    this.useCounter = true;
  }

  private Advertisement createFakeAd() {
    GbAd data = source;
    // The counter is static, so all instances share it. With placement key k the first ad is keyed
    // "k,1", the next "k,2", and so on.
    int curCounter = useCounter ? ++counter : 0;
    return new ExternalAd(
        data, data.placementKey + "," + String.valueOf(curCounter), "EXAMPLE_GB_FAKE_PLACEMENT_ID");
  }

  @Override public final Advertisement getContent() {
    return createFakeAd();
  }

  @Override public final void setTargeting(AdTracker tracker) {
  }

  @Override public final void load(AdCallback callback) {
    callback.onAdReady(createFakeAd());
  }

  @Override public final boolean isAvailable() {
    return true;
  }

  @Override protected final boolean isPending() {
    return true;
  }
}
