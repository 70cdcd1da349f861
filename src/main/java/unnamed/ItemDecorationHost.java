package unnamed;

/**
 * Something laid out in a recycler that is given margins and told when its host becomes active
 * or inactive.
 */
public interface ItemDecorationHost {
    int getLayoutType();

    void setMargins(int left, int top, int right, int bottom);

    void onActivated();

    void onDeactivated();
}
