/*
 * Database state after a close request has gone to the database thread. Tasks submitted now fail
 * at once through their failure callback. The close confirmation shuts the thread down and leaves
 * the controller idle.
 */
package unnamed;

import android.os.Message;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class CloseState
        extends DbState {
    private static final Set<Integer> handledCodes = new HashSet<Integer>(Arrays.asList(202, 602, 501));

      @Override
    final Set<Integer> getHandledCodes() {
        return handledCodes;
    }

    @Override
    final DbState handle(Message message) {
        DbState dbState;
        int what = message.what;
        switch (what) {
            default: {
                dbState = super.handle(message);
                break;
            }
            case 102: {
                ((DbTask)message.obj).dispatchFailure();
                dbState = this;
                break;
            }
            case 503: {
                // quit stops the database thread and notifies the shutdown listener, so the next
                // submit builds a new controller.
                this.context.quit();
                dbState = new IdleState(this.context);
            }
        }
        return dbState;
    }

    CloseState(DbState prev) {
        super(prev.context);
    }
}
