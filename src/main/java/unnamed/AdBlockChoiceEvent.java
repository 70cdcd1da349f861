/*
 * Carries the ad-block choice that was made and the fragment it came from, for posting on the bus.
 */
package unnamed;

public class AdBlockChoiceEvent
{
    final AdBlockFragment owner;
    public final EventAction choice;

    AdBlockChoiceEvent(AdBlockFragment owner, EventAction choice)
    {
        this.owner = owner;
        this.choice = choice;
    }
}
