/*
 * Strategy for marking a Message asynchronous; AsyncMessageHelper holds the single instance in
 * use.
 */
package unnamed;

import android.os.Message;

public interface AsyncMessageSetter {
  void markAsync(Message message);
}
