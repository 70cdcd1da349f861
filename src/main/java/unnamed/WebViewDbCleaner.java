/*
 * Migration step that, on SDK versions below 19, starts a background import of passwords from
 * `webview.db` when that file exists. It reports success at once, without waiting for the import
 * to finish.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.File;

public final class WebViewDbCleaner implements Migration<MigrationContext> {
    @Override
    public final int migrate(Context context, MigrationContext migrationContext) {
        File databasePath = context.getDatabasePath("webview.db");
        // When the file is missing, or on newer SDKs, nothing is started.
        if (Build.VERSION.SDK_INT < 19 && databasePath.exists()) {
            TaskExecutor.execute(new PasswordImportTask(context), new String[]{databasePath.getAbsolutePath()});
        }
        return MigrationStatus.SUCCESS;
    }
}
