/*
 * Lets an OffsetListener register to receive offset changes.
 */
package unnamed;

public interface OffsetListenerRegistry {
    void addOffsetListener(OffsetListener listener);
}
