/*
 * Final state once the database has closed: it adds no handling, so every message leaves it
 * unchanged until a new controller is created.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class IdleState extends DbState {
    private static final Set<Integer> handledCodes = new HashSet<Integer>(Arrays.asList(102, 601, 602, 202, 501, 503));

    @Override
    final Set<Integer> getHandledCodes() {
        return handledCodes;
    }

    IdleState(StateContext context) {
        super(context);
    }
}
