package unnamed;

/**
 * Told about the pages of the favorites grid pager: the page that became selected, the page a
 * scroll settled on, and each new layout of the pages. Listeners implement what they follow.
 */
public interface PageListener {
    default void onPageSelected(int position) {
    }

    default void onScrollSettled(int position) {
    }

    default void onPageChanged() {
    }
}
