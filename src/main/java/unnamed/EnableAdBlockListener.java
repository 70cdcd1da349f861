package unnamed;

import android.view.View;

/**
 * Enable button handler. The host moves to the next step before the event is posted.
 */
final class EnableAdBlockListener extends SafeClickListener
{
    final AdBlockFragment owner;

    EnableAdBlockListener(AdBlockFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSafeClick(View view)
    {
        ((AdBlockChoiceListener)owner.g()).onAdBlockChoice(true);
        EventBus2.post(new AdBlockChoiceEvent(owner, EventAction.ENABLE));
    }
}
