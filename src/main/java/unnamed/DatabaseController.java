/*
 * Bridges the state objects and the two threads. Its handler, on the constructing thread, receives
 * status messages from the database thread and passes each recognised one to the current state,
 * which returns the next state. The states in turn call back into it to forward tasks, schedule or
 * cancel the delayed close check, or quit.
 */
package unnamed;

import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

final class DatabaseController implements Handler.Callback, StateContext {

    private final DatabaseThread dbThread;
    private final Handler callbackHandler;

    private final ShutdownListener shutdownListener;
    DbState state = DbState.createInitial(this);

    @Override
    public final boolean handleMessage(Message msg) {
        boolean bl;
        // Codes outside the shared set return false, so the Handler's own handleMessage receives
        // them instead.
        if (DbState.isHandledMessage(msg)) {
            this.state = this.state.handle(msg);
            bl = true;
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    public final void sendToDb(Message msg) {
        // dbHandler is assigned when the database thread's looper is prepared, before that thread
        // sends 501. States forward messages only after 501, so the target is set by then.
        msg.setTarget(this.dbThread.dbHandler);
        msg.sendToTarget();
    }

    @Override
    public final void sendDelayed(Message msg) {
        msg.setTarget(this.callbackHandler);
        // The 200 ms delay is the window in which a new task can still cancel the close through
        // cancelClose.
        this.callbackHandler.sendMessageDelayed(msg, 200L);
    }

    @Override
    public final void quit() {
        this.dbThread.quit();
        this.shutdownListener.onShutdown();
    }

    @Override
    public final void cancelClose() {
        this.callbackHandler.removeMessages(601);
    }

     DatabaseController(ShutdownListener shutdownListener, SQLiteOpenHelper helper) {
        this.shutdownListener = shutdownListener;
        // The handler binds to the constructing thread's Looper, so every message-driven state
        // change runs on that thread.
        this.callbackHandler = new Handler((Handler.Callback)this);
        this.dbThread = new DatabaseThread(this.callbackHandler, helper);
        this.dbThread.start();
    }

    static Message obtainMessage(int msgCode)
    {
        Message msg = Message.obtain();
        msg.what = msgCode;
        return msg;
    }

    static Message obtainTaskMessage(Object object)
    {
        Message msg = DatabaseController.obtainMessage(102);
        msg.obj = object;
        return msg;
    }
}
