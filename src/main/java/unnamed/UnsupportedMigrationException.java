/*
 * Thrown by MatchTableSchema.migrationStatements for version pairs it has no steps for.
 */
package unnamed;

final class UnsupportedMigrationException extends UnsupportedOperationException {
    UnsupportedMigrationException() {
        super();
    }
}
