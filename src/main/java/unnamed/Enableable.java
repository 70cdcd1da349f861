/*
 * One-method contract for objects that report whether they are enabled.
 */
package unnamed;

public interface Enableable {
    public abstract boolean isEnabled();
}
