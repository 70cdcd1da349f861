/*
 * Theme listener that holds its view only weakly and applies its restyling through apply only
 * while that view has not been collected.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Implementation of {@link ThemeListener} that won't leak Views
 */
public abstract class WeakViewAction implements ThemeListener
{
	private final WeakReference<View> viewRef;
	
	public WeakViewAction(View v)
	{
		viewRef = new WeakReference<>(v);
	}
	
	@Override
	public final void onThemeChanged()
	{
		View v = viewRef.get();
		if(v != null)
			apply(v);
	}
	
	public abstract void apply(View v);
}
