/*
 * Click handler for the enable button: it switches ad blocking on in the owner's activity, then
 * posts an ENABLE choice event.
 */
package unnamed;

import android.view.View;

final class EnableAdBlockListener extends DebouncedClickListener
{
    final AdBlockFragment owner;

    EnableAdBlockListener(AdBlockFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View view)
    {
        ((AdBlockListener)owner.getActivity()).setAdBlockEnabled(true);
        EventBus.post(new AdBlockChoiceEvent(owner, EventAction.ENABLE));
    }
}
