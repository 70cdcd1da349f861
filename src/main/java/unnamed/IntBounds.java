/*
 * Supplies a lower and an upper integer bound to callers.
 */
package unnamed;

public interface IntBounds
{
    int getLower();

    int getUpper();
}
