/*
 * Public entry point for running tasks. It creates a controller on the first submit and feeds each
 * task to the controller's current state. It drops the controller when shutdown is reported, so
 * the next submit starts a fresh database thread.
 */
package unnamed;

import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseExecutor implements ShutdownListener
{
    private DatabaseController controller;
    private SQLiteOpenHelper dbHelper;

    public DatabaseExecutor(SQLiteOpenHelper helper)
    {
        this.dbHelper = helper;
    }

    public final void submit(DbTask<?> dbTask)
    {
        if(controller == null)
        {
            controller = new DatabaseController(this, dbHelper);
        }

        DbState next = controller.state.handle(DatabaseController.obtainTaskMessage(dbTask));
        controller.state = next;
    }

    @Override
    public final void onShutdown()
    {
        controller = null;
    }
}
