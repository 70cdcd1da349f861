/*
 * Argument-free boolean test; check reports whether the condition holds.
 */
package unnamed;

public interface Condition {
    boolean check();
}
