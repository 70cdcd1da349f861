/*
 * Declares a single no-argument invalidate callback.
 */
package unnamed;

interface Invalidatable {
    void invalidate();
}
