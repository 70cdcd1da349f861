/*
 * State entered after the database thread reports idle. Its constructor schedules a close check
 * 200 ms ahead. A task arriving first cancels the check and moves to busy; otherwise the check
 * sends a close request to the database thread and moves to closing.
 */
package unnamed;

import android.os.Message;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class OpenState extends DbState {
    private static final Set<Integer> handledCodes = new HashSet<Integer>(Arrays.asList(503, 601, 602));

    @Override
    final Set<Integer> getHandledCodes() {
        return handledCodes;
    }

    @Override
    final DbState handle(Message message) {
        DbState dbState;
        int n = message.what;
        switch (n) {
            default: {
                dbState = super.handle(message);
                break;
            }
            case 102: {
                // Removing the queued 601 keeps the close check from firing after the state turns
                // busy.
                this.context.cancelClose();
                this.context.sendToDb(message);
                dbState = new BusyState(this, (DbTask)message.obj);
                break;
            }
            case 601: {
                // A fresh message is sent because the incoming one is recycled by the looper once
                // handling returns.
                this.context.sendToDb(DatabaseController.obtainMessage(n));
                dbState = new CloseState(this);
            }
        }
        return dbState;
    }

    OpenState(DbState prev) {
        super(prev.context);
        this.context.sendDelayed(DatabaseController.obtainMessage(601));
    }
}
