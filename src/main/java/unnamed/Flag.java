/*
 * A mutable holder for one boolean, false until a caller sets it.
 */
package unnamed;

public class Flag {
    public boolean enabled;
}
