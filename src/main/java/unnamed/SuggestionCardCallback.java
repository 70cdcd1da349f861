/*
 * Accept and dismiss actions fired by the suggestion card's two buttons.
 */
package unnamed;

public interface SuggestionCardCallback {
    void onAccept();

    void onDismiss();
}
