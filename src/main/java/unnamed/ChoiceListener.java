/*
 * Receives the pair that SingleChoiceDialog holds as selected when it is dismissed.
 */
package unnamed;

public interface ChoiceListener {
    void onSelected(LowercasePair selectedOption);
}
