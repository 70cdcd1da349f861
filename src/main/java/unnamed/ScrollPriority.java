/*
 * Mutable priority value read through Transform, starting at -10.
 */
package unnamed;

public final class ScrollPriority implements Transform
{
    int value;
    
    ScrollPriority() {
        this.value = -10;
    }
    
    @Override
    public final int getValue() {
        return this.value;
    }
}
