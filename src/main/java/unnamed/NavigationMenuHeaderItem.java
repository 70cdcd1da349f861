package unnamed;

/**
 * The class body is empty and adds no members beyond NavigationMenuItem.
 */
final class NavigationMenuHeaderItem implements NavigationMenuItem {
}
