/*
 * Base of the controller's state machine: each state receives messages through handle and returns
 * the state that replaces it. The static set lists every code the controller accepts at all.
 */
package unnamed;

import android.os.Message;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

abstract class DbState {
    private static final HashSet<Integer> handledCodes = new HashSet<Integer>(Arrays.asList(102, 601, 602, 202, 501, 502, 503));
    final StateContext context;

         abstract Set<Integer> getHandledCodes();

    DbState(StateContext context) {
        this.context = context;
    }

    DbState handle(Message message) {
        this.getHandledCodes().contains(message.what);
        // Codes a subclass does not handle leave the state unchanged.
        return this;
    }

    static boolean isHandledMessage(Message message)
    {
        return handledCodes.contains(message.what);
    }

    static DbState createInitial(StateContext context) {
        return new InitState(context);
    }


}
