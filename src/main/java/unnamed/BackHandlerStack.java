/*
 * Keeps back handlers last-in-first-out: pushHandler adds on top, and peekHandler returns the top,
 * or null when empty.
 */
package unnamed;

import java.util.Stack;

final class BackHandlerStack {
    final Stack<BackHandler> handlers = new Stack<>();

    final BackHandler peekHandler() {
        return handlers.isEmpty() ? null : handlers.peek();
    }

    public final void pushHandler(final BackHandler handler) {
        handlers.push(handler);
    }
}
