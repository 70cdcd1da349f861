/*
 * Bus event carrying the theme color that a refresh just applied.
 */
package unnamed;

public class ThemeEvent
{
	public final ThemeColor theme;
	
	ThemeEvent(ThemeColor theme)
	{
		this.theme = theme;
	}
}
