package unnamed;

/**
 * What a tab history entry keeps of the saved page or search it came from: its type as stored
 * (serialized), the value stored with it (such as the save date) and its name.
 */
public final class SavedTabData {
    public final String type;
    public final String serialized;
    public final String value;
    public final String name;

    private SavedTabData(String type, String value, String name) {
        this.type = type;
        this.serialized = type;
        this.value = value;
        this.name = name;
    }

    public static SavedTabData of(String type, String value, String name) {
        return new SavedTabData(type, value, name);
    }
}
