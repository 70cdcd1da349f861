/*
 * Starting state while the database thread is still opening the database. Task messages are held
 * in arrival order. When 501 reports the open, it moves to ready and replays them through the new
 * state.
 */
package unnamed;

import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class InitState extends DbState
{
    private static final Set<Integer> handledCodes = new HashSet<Integer>(Arrays.asList(503, 601));
    List<Message> queued;

    @Override
    final Set<Integer> getHandledCodes() {
        return handledCodes;
    }

    @Override
    final DbState handle(Message message) {
        DbState dbState;

        int n = message.what;
        switch (n)
        {
            default:
            {
                dbState= super.handle(message);
                break;
            }
            case 102:
            {
                // The message is kept rather than sent, because the database thread may not have
                // its handler yet.
                this.queued.add(message);
                dbState= this;
                break;
            }
            case 501:
            {
                dbState= new ReadyState(this);

                // Replay the tasks queued before the database was opened
                List<Message> queuedCopy = new ArrayList<Message>(this.queued);

                // The copy and clear let the replay run without touching the list being iterated.
                // Example: with three queued tasks, the first moves ready to busy and the other
                // two join busy's pending set.
                this.queued.clear();

                for (Message msg : queuedCopy)
                {
                    dbState = dbState.handle(msg);
                }
            }
        }
        return dbState;
    }

     InitState(StateContext context)
    {
        super(context);
        this.queued = new ArrayList<Message>();
    }
}
