/*
 * A single callback with no arguments. The video theater screen assigns one to its list to react
 * when scrolling settles.
 */
package unnamed;

public interface ScrollSettledListener {

    void onScrollSettled();

}
