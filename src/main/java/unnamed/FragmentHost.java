package unnamed;

/**
 * Shows an overlay fragment dialog (BaseDialog.show). The browser's one posts the options on the
 * bus, where the main screen's handler runs the fragment transaction.
 */
public interface FragmentHost {
    void show(FragmentTransitionOptions options);
}
