/*
 * Base for card views: createView has the subclass inflate its view, then applies the id,
 * visibility, enabled state and click listener held here, so every subclass gets the same setup.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CardItem
{

    /**
     * Read only inside createView, so a change after a view exists does not reach that view.
     */
    public boolean enabled = true;
    private final View.OnClickListener clickListener;
    private final int id;
    private boolean hidden;

    private CardItem(View.OnClickListener listener, int viewId)
    {
        this.clickListener = listener;
        this.id = viewId;
    }

    CardItem(View.OnClickListener listener, int viewId, byte unused)
    {
        this(listener, viewId);
    }

    final View createView(ViewGroup parent, LayoutInflater inflater)
    {
        View view = inflateView(parent, inflater);
        // -1 leaves the id that the layout set.
        if (this.id != -1)
            view.setId(this.id);
        if (this.hidden)
            view.setVisibility(8);
        else
            view.setVisibility(0);
        view.setEnabled(this.enabled);
        if (this.clickListener != null)
            view.setOnClickListener(this.clickListener);
        else
            view.setBackgroundResource(0);
        return view;
    }

    protected abstract View inflateView(ViewGroup parent, LayoutInflater inflater);
}
