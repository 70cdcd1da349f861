/*
 * Runs only on API levels below 19 and only when the legacy webview.db exists. It starts a
 * background PasswordMigrationTask with that file's absolute path. It reports DONE at once whether
 * or not the task was started.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.File;

public final class DatabaseMigrator implements Migration<MigrationParams> {
    @Override
    public final int run(Context context, MigrationParams schema) {
        File db = context.getDatabasePath("webview.db");
        if (Build.VERSION.SDK_INT < 19 && db.exists()) {
            PasswordMigrationTask task = new PasswordMigrationTask(context);
            String[] strArr = new String[1];
            strArr[0] = db.getAbsolutePath();
            TaskExecutor.execute(task, strArr);
        }
        return MigrationResult.DONE;
    }
}
