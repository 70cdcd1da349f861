/*
 * Callbacks a card view receives when its hosting feed pauses or resumes.
 */
package unnamed;

public interface CardVisibilityListener {
    void onPaused();

    void onResumed();
}
