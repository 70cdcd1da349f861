package unnamed;

/** Told when something is shown again. */
public interface VisibilityCallback {
    void onVisible();
}
