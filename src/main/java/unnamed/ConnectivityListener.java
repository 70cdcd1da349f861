/*
 * Callback with no arguments, run when network connectivity changes.
 */
package unnamed;

public abstract interface ConnectivityListener
{
    public abstract void onChanged();
}
