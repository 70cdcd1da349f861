/*
 * Callback for the ad-block choice; StartupActivity implements it to record the choice and move
 * on.
 */
package unnamed;

public interface AdBlockChoiceListener
{
    void onAdBlockChoice(boolean enabled);
}
