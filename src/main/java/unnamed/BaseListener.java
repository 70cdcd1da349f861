package unnamed;

/**
 * Told of each field change of a RecordBase; values arrive as display strings, null when unset.
 */
public interface BaseListener {
    void onFieldChanged(int record, int field, String oldValue, String newValue);

    void onFieldCleared(int record, int field, String oldValue);
}
