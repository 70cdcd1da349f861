/*
 * State with the database open and no task running. A task goes to the database thread and the
 * state turns busy. An idle report from that thread switches to the open state, which starts the
 * close timer.
 */
package unnamed;

import android.os.Message;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class ReadyState extends DbState {
    private static final Set<Integer> handledCodes = new HashSet<Integer>(Arrays.asList(503, 601, 602));

      @Override
    final Set<Integer> getHandledCodes() {
        return handledCodes;
    }

    @Override
    final DbState handle(Message message) {
        DbState dbState;
        switch (message.what) {
            default: {
                dbState = super.handle(message);
                break;
            }
            case 102: {
                BusyState busyState = new BusyState(this, (DbTask)message.obj);
                this.context.sendToDb(message);
                dbState = busyState;
                break;
            }
            case 502: {
               dbState = new OpenState(this);
            }
        }
        return dbState;
    }

     ReadyState(DbState prev) {
        super(prev.context);
    }
}
