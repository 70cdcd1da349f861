package unnamed;

/**
 * The class body is empty and adds no members beyond ju.
 */
final class NavigationMenuHeaderItem implements ju {
}
