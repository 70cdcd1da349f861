/*
 * Flags Messages as asynchronous through one AsyncMessageSetter, picked at class load: a direct
 * call from API 22, reflection below that.
 */
package unnamed;

import android.os.Build;
import android.os.Message;

final class AsyncMessageHelper {
  static AsyncMessageSetter implementation;

  static {
    if (Build.VERSION.SDK_INT >= 22) {
      implementation = new DirectAsyncMessageSetter();
    } else {
      implementation = new ReflectiveAsyncMessageSetter();
    }
  }

  public static void markAsync(Message message) {
    implementation.markAsync(message);
  }
}
