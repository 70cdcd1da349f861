/*
 * Builds StaticLayout instances by calling its declared 13-parameter constructor through
 * reflection. A single builder is obtained through a lazy holder, and if reflection setup fails it
 * is null, so create returns null and isAvailable returns false. Each thread reuses its own
 * argument array, so concurrent builds never share slots. The text direction type and value come
 * from a TextDirectionHelper chosen by API level.
 */
package unnamed;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

/**
 * Creates {@link android.text.StaticLayout} through its hidden constructor via reflection.
 */
class StaticLayoutBuilder
{
	private static final LazyValue<StaticLayoutBuilder> POOL = new LazyValue<StaticLayoutBuilder>()
	{
		@Override
		protected final StaticLayoutBuilder create()
		{
			return createBuilder();
		}

		private StaticLayoutBuilder createBuilder()
		{
			// Any setup exception, such as a constructor that is not found, is swallowed and
			// yields null.
			StaticLayoutBuilder staticLayoutBuilder = null;
			try {
				staticLayoutBuilder = new StaticLayoutBuilder();
			} catch (Exception e) {
			}
			return staticLayoutBuilder;
		}
	};

	/**
	 * Each thread gets one array sized to the constructor's parameter count, and every call
	 * overwrites all 13 slots.
	 */
	private final ThreadLocal<Object[]> argsCache = new ThreadLocal<Object[]>()
	{
		@Override
		protected final Object[] initialValue()
		{
			return new Object[layoutConstructor.getParameterTypes().length];
		}
	};

	/**
	 * API 18 and later use direct class references; older levels look the types up by name.
	 */
	private final TextDirectionHelper textDirection = Build.VERSION.SDK_INT >= 18
			? new TextDirectionHelperApi18() : new TextDirectionHelper();
	/**
	 * This initializer must follow textDirection, because it reads textDirectionClass. A
	 * NoSuchMethodException propagates out through the constructor's throws clause.
	 */
	final Constructor<StaticLayout> layoutConstructor = StaticLayout.class
			.getDeclaredConstructor(CharSequence.class,
					int.class, int.class, TextPaint.class, int.class, Layout.Alignment.class,
					textDirection.textDirectionClass, float.class, float.class, boolean.class,
					TextUtils.TruncateAt.class, int.class, int.class);

	private StaticLayoutBuilder() throws Exception
	{
		// The constructor is not public, so access must be enabled before newInstance.
		layoutConstructor.setAccessible(true);
	}

	public static StaticLayout create(CharSequence charSequence, int naturalWidth,
	                                  TextPaint textPaint, int width, Layout.Alignment alignment, float lineSpacing,
	                                  TextUtils.TruncateAt truncateAt, int outerWidth, int maxLines)
	{
		StaticLayoutBuilder staticLayoutBuilder = POOL.get();
		return staticLayoutBuilder == null ? null : staticLayoutBuilder
				.buildLayout(charSequence, naturalWidth, textPaint, width, alignment, lineSpacing, truncateAt, outerWidth, maxLines);
	}

	private StaticLayout buildLayout(CharSequence charSequence, int naturalWidth,
	                                 TextPaint textPaint, int width, Layout.Alignment alignment, float lineSpacing,
	                                 TextUtils.TruncateAt truncateAt, int outerWidth, int maxLines)
	{
		StaticLayout staticLayout = null;
		try {
			Object[] args = argsCache.get();
			args[0] = charSequence;
			// The slots follow the constructor's parameter order. The first int is fixed at 0, the
			// first float at 1.0f and the boolean at false, and lineSpacing fills the second
			// float.
			args[1] = 0;
			args[2] = naturalWidth;
			args[3] = textPaint;
			args[4] = width;
			args[5] = alignment;
			args[6] = textDirection.textDirectionInstance;
			args[7] = 1.0F;
			args[8] = lineSpacing;
			args[9] = false;
			args[10] = truncateAt;
			args[11] = outerWidth;
			args[12] = maxLines;
			// Any reflection or constructor failure leaves the result null.
			staticLayout = layoutConstructor.newInstance(args);
		} catch (Exception e) {
			// ignored
		}
		return staticLayout;
	}

	public static boolean isAvailable()
	{
		return POOL.get() != null;
	}
}
