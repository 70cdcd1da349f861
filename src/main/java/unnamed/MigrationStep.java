package unnamed;

import android.content.Context;

/**
 * One step of a data migration, run against the migration context that receives what it reads.
 * Returns a FeatureResult code.
 */
public interface MigrationStep {
    int run(Context context, MigrationContext migrationContext);
}
