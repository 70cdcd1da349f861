/*
 * Decides which folders may be chosen and receives the chosen one.
 */
package unnamed;

public interface SelectionHandler<F> {
    boolean accepts(F folder);

    void onSelected(F folder);
}
