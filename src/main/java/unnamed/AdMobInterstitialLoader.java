package unnamed;

final class AdMobInterstitialLoader extends AdMobLoader {

    final AdMobAd adapter;

    AdMobInterstitialLoader(final AdMobAd adapter, final AdListener listener) {
        // Uses the byte constructor, so the superclass receives 2.
        super(adapter, listener, (byte) 0);
        this.adapter = adapter;
    }

    @Override
    protected final void startLoad() {
        final bez builder = new bez(this.adapter.context);
        builder.a(this.adapter.tag);
        builder.a(new AdMobInterstitialLoader$1(this, builder));
        // The request is sent last, after the listener is attached.
        builder.a(AdMobAd.buildRequest());
    }
}
