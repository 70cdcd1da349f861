/*
 * Calls Message.setAsynchronous directly; AsyncMessageHelper chooses it only from API 22, hence
 * the lint suppression.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Message;

final class DirectAsyncMessageSetter implements AsyncMessageSetter {
  @Override
  @SuppressLint("NewApi")
  public final void markAsync(Message message) {
    message.setAsynchronous(true);
  }
}
