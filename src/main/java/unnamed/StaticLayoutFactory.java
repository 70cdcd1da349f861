/*
 * Builds StaticLayout objects through its 13-argument constructor, found once by reflection and
 * held in a lazily created instance. create returns null when the lookup failed or a call throws,
 * and isAvailable reports whether the lookup worked. A loader chosen by API level supplies the
 * text direction heuristic's type and instance. Each thread reuses its own argument array.
 */
package unnamed;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

class StaticLayoutFactory {
  /**
   * Any exception during the lookup yields null, which create and isAvailable treat as
   * unavailable.
   */
  private static final unnamed.LazyValue<StaticLayoutFactory> constructorCache = new unnamed.LazyValue<StaticLayoutFactory>() {
    @Override
    protected final StaticLayoutFactory create() {
      try {
        return new StaticLayoutFactory((byte) 0);
      } catch (Exception exception) {
        return null;
      }
    }
  };

  /**
   * Each thread gets its own array, so concurrent calls don't overwrite each other's arguments.
   * Although this field is initialised before constructor, initialValue runs only on the first
   * get, after construction.
   */
  private final ThreadLocal<Object[]> argsHolder = new ThreadLocal<Object[]>() {
    @Override
    protected final Object[] initialValue() {
      return new Object[StaticLayoutFactory.this.constructor.getParameterTypes().length];
    }
  };
  final Constructor<StaticLayout> constructor;
  /**
   * API 18 and later use ModernTextDirectionLoader. Field initialisers run before the constructor
   * body, so heuristicClass is ready for the lookup.
   */
  private final TextDirectionLoader strategy = Build.VERSION.SDK_INT >= 18 ? new ModernTextDirectionLoader() : new TextDirectionLoader();

  private StaticLayoutFactory() throws Exception {
    this.constructor = StaticLayout.class
        .getDeclaredConstructor(CharSequence.class, Integer.TYPE, Integer.TYPE, TextPaint.class,
            Integer.TYPE, Layout.Alignment.class, this.strategy.heuristicClass, Float.TYPE,
            Float.TYPE, Boolean.TYPE, TextUtils.TruncateAt.class, Integer.TYPE, Integer.TYPE);
    // Lets the reflective call succeed even if the constructor is not public.
    this.constructor.setAccessible(true);
  }

  StaticLayoutFactory(byte b) throws Exception {
    this();
  }

  public static android.text.StaticLayout create(
      CharSequence text, int end, TextPaint paint,
      int width, Layout.Alignment align, float spacingAdd,
      TextUtils.TruncateAt ellipsize, int ellipsizeWidth, int maxLines) {
    StaticLayoutFactory layoutFactory = constructorCache.get();
    return layoutFactory == null ? null : layoutFactory
        .buildLayout(text, end, paint, width,
            align, spacingAdd, ellipsize, ellipsizeWidth, maxLines);
  }

  public static boolean isAvailable() {
    return constructorCache.get() != null;
  }

  private android.text.StaticLayout buildLayout(
      CharSequence text, int end, TextPaint paint,
      int width, Layout.Alignment align, float spacingAdd,
      TextUtils.TruncateAt ellipsize, int ellipsizeWidth, int maxLines) {
    try {
      Object[] args = this.argsHolder.get();
      // The text always spans 0 to end. The spacing multiplier is fixed at 1.0 and include-padding
      // at false, while spacingAdd adds the caller's extra line spacing.
      args[0] = text;
      args[1] = 0;
      args[2] = end;
      args[3] = paint;
      args[4] = width;
      args[5] = align;
      args[6] = this.strategy.heuristicInstance;
      args[7] = 1.0f;
      args[8] = spacingAdd;
      args[9] = false;
      args[10] = ellipsize;
      args[11] = ellipsizeWidth;
      args[12] = maxLines;
      // Any reflective failure returns null instead of throwing. The array keeps its last text and
      // paint until this thread's next call.
      return this.constructor.newInstance(args);
    } catch (Exception e) {
      return null;
    }
  }
}
