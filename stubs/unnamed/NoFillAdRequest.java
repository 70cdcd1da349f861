package unnamed;

/**
 * Stand-in for the load request of an ad network whose SDK is not in the build (MobVistaAdAdapter,
 * YandexAdAdapter, MyTargetAdAdapter): every load ends at once with no fill, as a final failure.
 */
final class NoFillAdRequest extends AdRequest {
    NoFillAdRequest(AdLoader provider, AdListener listener) {
        super(provider, listener);
    }

    @Override
    protected void startLoad() {
        retryLoad(false, "no fill", false);
    }
}
