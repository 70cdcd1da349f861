/*
 * Single-method callback that receives a new checked state as a boolean.
 */
package unnamed;

interface OnToggleListener {
    void onChanged(boolean checked);
}
