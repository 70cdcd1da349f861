package unnamed;

/**
 * What a migration step is run against: the object that receives what the step reads (a
 * RecordVisitor for stored records, a BookmarkParseListener for bookmark files). AppCache keeps one
 * per feature while the feature is in use.
 */
public interface MigrationContext {
}
