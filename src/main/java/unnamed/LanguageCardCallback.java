/*
 * Listener the language card tells about a chip choice and its own visibility changes.
 */
package unnamed;

public interface LanguageCardCallback {
    void onLanguageChosen(StageCode stageCode, boolean fromDialog);

    void onVisibilityChanged(boolean visibility);
}
