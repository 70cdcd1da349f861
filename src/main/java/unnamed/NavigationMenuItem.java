package unnamed;

/**
 * The member-less item type that NavigationMenuHeaderItem implements: the design library's
 * NavigationMenuPresenter.NavigationMenuItem, written here because that one is private and cannot
 * be named from here.
 */
interface NavigationMenuItem {
}
