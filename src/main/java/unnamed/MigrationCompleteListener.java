/*
 * Implemented by DataMigrationFragment's host activity, which gets finish2 when migration ends.
 */
package unnamed;

public interface MigrationCompleteListener {
    void finish2();
}
