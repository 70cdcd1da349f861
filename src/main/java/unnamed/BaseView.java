package unnamed;

/**
 * The view side of a presenter; ItemListView extends it with the items to show.
 */
public interface BaseView {
}
