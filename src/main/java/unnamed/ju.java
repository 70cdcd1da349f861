package unnamed;

/**
 * The member-less item type that eu implements. It has the shape of the design library's private
 * NavigationMenuPresenter.NavigationMenuItem (whose header item is an empty class like eu); that
 * one cannot be named from here.
 */
interface ju {
}
