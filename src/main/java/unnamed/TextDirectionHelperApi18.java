/*
 * On API 18 and later, supplies TextDirectionHeuristic and FIRSTSTRONG_LTR through direct
 * references instead of name lookup. These are the same class and field that the base class
 * resolves by name.
 */
package unnamed;

import android.annotation.TargetApi;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

@TargetApi(18)
final class TextDirectionHelperApi18 extends TextDirectionHelper
{
	@Override
	protected final Object loadTextDirectionInstance() throws Exception
	{
		return TextDirectionHeuristics.FIRSTSTRONG_LTR;
	}

	TextDirectionHelperApi18() throws Exception
	{
	}

	@Override
	protected final Class<TextDirectionHeuristic> loadTextDirectionClass()
	{
		return TextDirectionHeuristic.class;
	}
}
