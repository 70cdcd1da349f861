/*
 * Callback for views or actions that must restyle after a theme change.
 */
package unnamed;

public interface ThemeListener
{
	void onThemeChanged();
}
