/*
 * Lets a caller read and switch an on/off ad mode.
 */
package unnamed;

interface AdModeListener {
    void setEnabled(boolean enabled);
    boolean isEnabled();
}
