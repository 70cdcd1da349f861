package unnamed;

/**
 * Hears the outcome of an ad request (AdInstance.showAd): an ad offered to it, or a failure.
 */
public interface AdListener {
    /** Offers a loaded ad; false refuses it and the caller releases it. */
    boolean accepts(AdEvent ad);

    void onAdFailed(String reason);
}
