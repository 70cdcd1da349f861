/*
 * Resolves the text-direction type and its FIRSTSTRONG_LTR value by name through the class loader,
 * as inputs for the StaticLayout constructor. A subclass may override both loaders.
 */
package unnamed;

class TextDirectionHelper
{
	/**
	 * These initializers call overridable methods during construction, so an override runs before
	 * its subclass's own fields are set.
	 */
	public final Class<?> textDirectionClass = loadTextDirectionClass();
	public final Object textDirectionInstance = loadTextDirectionInstance();

	TextDirectionHelper() throws Exception
	{
	}

	protected Class<?> loadTextDirectionClass() throws Exception
	{
		return StaticLayoutBuilder.class.getClassLoader().loadClass("android.text.TextDirectionHeuristic");
	}

	protected Object loadTextDirectionInstance() throws Exception
	{
		Class<?> textDirectionHeuristics = StaticLayoutBuilder.class.getClassLoader().loadClass("android.text.TextDirectionHeuristics");
		// The field is static, so the argument passed to get is ignored.
		return textDirectionHeuristics.getField("FIRSTSTRONG_LTR").get(textDirectionHeuristics);
	}
}
