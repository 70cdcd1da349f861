package unnamed;

/**
 * The ad service session of AdManager: the access id of the last parsed placement config
 * (FbpFetchCallback sets it from any parsed result).
 */
public final class AdSession {
    public String accessId;
}
