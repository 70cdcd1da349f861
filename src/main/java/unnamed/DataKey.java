package unnamed;

/**
 * The tag a TaggedArray carries with its items; no file reads a member of it.
 */
final class DataKey {
}
