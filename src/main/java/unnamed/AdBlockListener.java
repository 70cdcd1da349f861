/*
 * Callback through which a setup step reports the chosen ad-blocking state.
 */
package unnamed;

public interface AdBlockListener {
    void setAdBlockEnabled(boolean enabled);
}
