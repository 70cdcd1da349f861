/*
 * Owns the database on a dedicated looper thread. On start it creates its handler, registers an
 * idle hook and opens the database, replying with 501. It runs each task message it receives and
 * posts the finished task back with 202, and it reopens the database on 602. On 601 it either
 * closes the helper and replies 503 or, when a 602 is already queued, replies 501 instead.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

final class DatabaseThread extends HandlerThread implements Handler.Callback
{
    private final SQLiteOpenHelper helper;
    /**
     * Target for every status message this thread sends; it runs on the controller's thread.
     */
    Handler callbackHandler;
    Handler dbHandler;

    private SQLiteDatabase database;

    DatabaseThread(Handler cbHandler, SQLiteOpenHelper dbHelper)
    {
        super("HUB_DB_THREAD", 5);
        this.helper = dbHelper;
        this.callbackHandler = cbHandler;
    }

    @Override
    protected final void onLooperPrepared()
    {
        super.onLooperPrepared();
        if(this.dbHandler == null)
        {
            // The handler is built on this thread's looper, so all database work below runs here.
            this.dbHandler = new Handler(this.getLooper(), this);
        }
        // The hook stays registered and posts 502 each time this queue runs dry.
        Looper.myQueue().addIdleHandler(new IdleQueueHook(this));
        this.openDatabase();
    }

    @Override
    public final boolean quit()
    {
        return super.quit();
    }

    @Override
    public final boolean quitSafely()
    {
        return super.quitSafely();
    }

    private void openDatabase()
    {
        if (this.database == null)
        {
            // The open is skipped when a database is already held, and 501 is sent either way.
            this.database = this.helper.getWritableDatabase();
        }
        this.callbackHandler.obtainMessage(501).sendToTarget();
    }

    @Override
    public synchronized void start()
    {
        super.start();
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        boolean handled;
        switch (message.what)
        {
            default: {
                handled = false;
                break;
            }
            case 602: {
                this.openDatabase();
                handled = true;
                break;
            }
            case 601: {
                // A queued reopen request wins over the close: the database stays open and 501 is
                // reported.
                if (this.dbHandler.hasMessages(602)) {
                    this.callbackHandler.obtainMessage(501).sendToTarget();
                } else {
                    if (this.database != null) {
                        // The field is cleared before the helper closes, so a later 602 opens a
                        // fresh database.
                        this.database = null;
                        this.helper.close();
                    }
                    this.callbackHandler.obtainMessage(503).sendToTarget();
                }
                handled = true;
                break;
            }
            case 102: {
                DbTask task = (DbTask)message.obj;
                SQLiteDatabase db = this.database;
                try {
                    MainThread.release();
                    task.result = task.execute(db);
                }
                catch (RuntimeException error) {
                    task.error = error;
                }
                this.callbackHandler.obtainMessage(202, (Object)task).sendToTarget();
                handled = true;
            }
        }
        return handled;
    }
}
