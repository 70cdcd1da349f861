/*
 * Looks up Message.setAsynchronous by reflection once; when it is absent, every markAsync does
 * nothing.
 */
package unnamed;

import android.os.Message;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectiveAsyncMessageSetter implements AsyncMessageSetter {
  private Method setAsynchronousMethod;

  ReflectiveAsyncMessageSetter() {
    try {
      setAsynchronousMethod = Class.forName("android.os.Message").getMethod("setAsynchronous", boolean.class);
    } catch (ClassNotFoundException | NoSuchMethodException e) {
    }
  }

  @Override
  public final void markAsync(Message message) {
    if (setAsynchronousMethod != null) {
      try {
        setAsynchronousMethod.invoke(message, true);
      } catch (IllegalAccessException |
          IllegalArgumentException |
          InvocationTargetException e) {
        // A failed invoke drops the method, so later messages skip reflection and are left
        // synchronous.
        setAsynchronousMethod = null;
      }
    }
  }
}
