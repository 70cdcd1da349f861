/*
 * Operations a database state calls on its controller.
 */
package unnamed;

import android.os.Message;

interface StateContext {
    void quit();

    void cancelClose();

    void sendDelayed(Message message);

    void sendToDb(Message message);
}
