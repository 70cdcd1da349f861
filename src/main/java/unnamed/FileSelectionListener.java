package unnamed;

/**
 * Callback that receives the OperaFile the user picked in a picker.
 */
public interface FileSelectionListener {
    void onFileSelected(OperaFile file);
}
