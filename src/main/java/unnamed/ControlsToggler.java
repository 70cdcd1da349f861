/*
 * Lets a gallery page ask its host to show or hide the on-screen controls.
 */
package unnamed;

interface ControlsToggler {
    void toggleControls();
}
