package unnamed;

/**
 * Answer to a permission prompt of a page (geolocation and the like): allowed, denied, or the
 * prompt dismissed without an answer. The prompt dialog reports its buttons as positive, negative
 * and cancel.
 */
public interface LoadCallback {

    void allow();

    void deny();

    void dismiss();

    default void onPositive() {
        allow();
    }

    default void onNegative() {
        deny();
    }

    default void onCancel() {
        dismiss();
    }
}
