/*
 * A callback with a single method that takes nothing and returns nothing.
 */
package unnamed;

public abstract interface VoidCallback
{
    public abstract void run();
}
