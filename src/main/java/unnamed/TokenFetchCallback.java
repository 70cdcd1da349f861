package unnamed;

/**
 * Gets the end of a push-token fetch for the FeatureAction it ran.
 */
interface TokenFetchCallback {
    void onResult(int action, TokenResult result);
}
