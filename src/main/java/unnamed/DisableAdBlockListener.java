/*
 * Click handler for the disable button: it switches ad blocking off in the owner's activity, then
 * posts a DISABLE choice event.
 */
package unnamed;

import android.view.View;

final class DisableAdBlockListener extends DebouncedClickListener
{
    final AdBlockFragment owner;

    DisableAdBlockListener(AdBlockFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View view)
    {
        ((AdBlockListener)owner.getActivity()).setAdBlockEnabled(false);
        EventBus.post(new AdBlockChoiceEvent(owner, EventAction.DISABLE));
    }
}
