/*
 * Implements CacheKey with no members of its own, adding no behaviour.
 */
package unnamed;

final class NoopCallback implements CacheKey {
}
