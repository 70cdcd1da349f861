/*
 * Unit of work for the executor: execute runs on the database thread and stores either its result
 * or a runtime error. After the completion message, the controller's thread calls dispatchResult
 * to pick the callback.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public abstract class DbTask<TResult>
{
    TResult result;
    RuntimeException error;

   public DbTask()
    {

    }

    protected void onSuccess(TResult result) {
    }

    protected void onFailure() {
    }

    protected abstract TResult execute(SQLiteDatabase sqLiteDatabase);

    final void dispatchResult()
    {
        MainThread.prepare();
        // A stored error wins: onFailure runs and the result is ignored.
        if (this.error != null)
        {
            this.onFailure();
        }
        else
        {
            this.onSuccess(this.result);
        }
    }

    final void dispatchFailure()
    {
        MainThread.prepare();
        this.onFailure();
    }
}
