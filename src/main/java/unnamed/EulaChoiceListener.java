/*
 * Callback for the EULA page's outcome; false covers a decline, the back key and a logo tap.
 */
package unnamed;

public interface EulaChoiceListener
{
    void onEulaChoice(boolean accepted);
}
