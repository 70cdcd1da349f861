package unnamed;

import android.view.View;

/**
 * Base of the cricket hub's list holders (ObservableAdapter): bound to one item, which it
 * observes while attached when the item is observable, redrawing through updateView() on each
 * change.
 */
public class BaseCardHolder extends RecyclerHolder implements ItemListener<ItemObservable> {
    private Object item;
    private boolean attached;

    public BaseCardHolder(View view) {
        super(view);
    }

    public void bind(Object item) {
        stopObserving();
        this.item = item;
        if (attached) {
            startObserving();
            updateView();
        }
    }

    /** Subclasses store their item after super.bind: the first draw comes on attach. */
    public void onAttach() {
        attached = true;
        startObserving();
        updateView();
    }

    public void onDetach() {
        attached = false;
        stopObserving();
    }

    /** Drops the item once the holder is recycled. */
    public void onRecycle() {
        stopObserving();
        item = null;
    }

    /** Draws the bound item; holders whose items change redraw here. */
    protected void updateView() {
    }

    @Override
    public final void onItemChanged(ItemObservable changed) {
        updateView();
    }

    private void startObserving() {
        if (item instanceof ItemObservable) {
            ((ItemObservable) item).addItemListener(this);
        }
    }

    private void stopObserving() {
        if (item instanceof ItemObservable) {
            ((ItemObservable) item).removeItemListener(this);
        }
    }
}
