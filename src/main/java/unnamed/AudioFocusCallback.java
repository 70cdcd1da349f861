/*
 * Receives the FocusState value each time AudioFocusListener maps a focus change.
 */
package unnamed;

public interface AudioFocusCallback {

    void onFocusStateChanged(int state);

}
