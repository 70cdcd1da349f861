package unnamed;

/**
 * 用來回調值改變
 */
public interface ChangeListener2 {
    /**
     * No value is passed; read it from ObservableValue.value.
     */
    void onValueChanged();
}
