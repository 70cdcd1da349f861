/*
 * Calls a picker row receives from its dialog: turn off its clicks, or redraw its checked state.
 */
package unnamed;

interface LanguageRowListener {
    void onRowUnbound();

    void onRowChecked(boolean revealed);
}
