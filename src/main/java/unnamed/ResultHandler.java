package unnamed;

/**
 * Declares no members of its own, so it only adds the CacheKey type.
 */
final class ResultHandler implements CacheKey {
}
