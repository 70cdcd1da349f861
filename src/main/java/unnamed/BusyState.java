/*
 * Database state while at least one submitted task is running. It tracks the tasks sent to the
 * database thread and forwards new ones straight through. On each completion message it delivers
 * that task's result, and it returns to the ready state once none remain.
 */
package unnamed;

import android.os.Message;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class BusyState extends DbState {
    private static final Set<Integer> handledCodes = new HashSet<Integer>(Arrays.asList(503, 601, 602));
    /**
     * Tasks sent to the database thread and not yet reported back; it starts with the task that
     * caused the switch into this state.
     */
    private Set<DbTask<?>> pending;

     @Override
    final Set<Integer> getHandledCodes() {
        return handledCodes;
    }

    @Override
    final DbState handle(Message message) {
        DbState dbState;
        int n = message.what;
        Object object = message.obj;
        if (object == null) {
            dbState = super.handle(message);
        } else {
            switch (n) {
                default: {
                    dbState = super.handle(message);
                    break;
                }
                case 202: {
                    if (object instanceof DbTask) {
                        DbTask task = (DbTask)object;
                        // Only tasks this state sent are dispatched; a completion for an unknown
                        // task is skipped but still leads to the empty check below.
                        if (this.pending.contains(task)) {
                            task.dispatchResult();
                            this.pending.remove(task);
                        }
                        // The switch to ready happens only when the last pending task finishes:
                        // two tasks in flight need two completion messages.
                        dbState = this.pending.isEmpty() ? new ReadyState(this) : this;
                        break;
                    }
                    dbState = super.handle(message);
                    break;
                }
                case 102: {
                    if (object instanceof DbTask) {
                        DbTask task = (DbTask)object;
                        this.pending.add(task);
                        // A new task queues on the database thread behind the running ones instead
                        // of waiting here.
                        this.context.sendToDb(message);
                        dbState = this;
                        break;
                    }
                    dbState = super.handle(message);
                }
            }
        }
        return dbState;
    }

   BusyState(DbState prev, DbTask<?> task) {
        super(prev.context);
        this.pending = new HashSet<DbTask<?>>(Collections.singletonList(task));
    }
}
