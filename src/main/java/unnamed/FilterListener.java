package unnamed;

/**
 * Listens to a FilterPopup menu: it gets the popup's rows once shown, each picked option, and
 * the dismissal.
 */
public interface FilterListener extends DismissListener {
    void attach(FilterHost host);

    /** Returns whether the option was handled. */
    boolean onOptionSelected(int id);
}
