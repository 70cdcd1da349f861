/*
 * Posts a single MultipleTabsVisibleEvent the first time the tab tracker holds more than one
 * active item; the notified flag stops later changes from posting again.
 */
package unnamed;

import java.util.Collections;

final class MultiItemObserver
    implements SelectionChangeListener
{

    private MultiItemObserver(PageController3 _pcb)
    {
        controller = _pcb;
    }

    MultiItemObserver(PageController3 _pcb, byte byte0)
    {
        this(_pcb);
    }

    @Override
    public final void onChanged()
    {
        if(Collections.unmodifiableCollection(controller.tabTracker.activeItems).size() > 1 && !notified) {
            notified = ((boolean) (true));
            EventBus.post(new MultipleTabsVisibleEvent());
        }
    }

    final PageController3 controller;
    private boolean notified;
}
