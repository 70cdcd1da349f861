package unnamed;

/**
 * Of these, ListenableFrameLayout itself fires only onChanged.
 */
public interface StateListener2 {
    void onShow();

    void onChanged();

    void onDismiss();
}
