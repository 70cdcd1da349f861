/*
 * Declares one callback, onLanguageReady(), with no arguments and no result.
 */
package unnamed;

public interface LanguageHost {
    void onLanguageReady();
}
