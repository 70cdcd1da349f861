/*
 * Mutable per-type record of the last seen version and active flag, stored in the manager's states
 * array.
 */
package unnamed;

final class DynamicContentState {
    public int version;
    public boolean active;
}
