package unnamed;

/**
 * The class body is empty and adds no members beyond ju.
 */
final class eu implements ju {
}
