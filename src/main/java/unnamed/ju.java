package unnamed;

/**
 * The member-less item type that NavigationMenuHeaderItem implements. It has the shape of the design library's private
 * NavigationMenuPresenter.NavigationMenuItem (whose header item is an empty class like NavigationMenuHeaderItem); that
 * one cannot be named from here.
 */
interface ju {
}
