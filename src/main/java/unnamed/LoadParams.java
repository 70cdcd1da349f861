package unnamed;

/**
 * Label, value and navigation source, plus an enabled flag that can change after construction.
 */
final class LoadParams {
    boolean enabled;
    public final String label;
    public final String value;
    public final NavigationSource kind;

    public LoadParams(String labelName, String valueName, NavigationSource sourceKind) {
        this.label = labelName;
        this.value = valueName;
        this.kind = sourceKind;
    }
}
