package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base card whose view is built by the subclass and then configured here. enabled and hidden are
 * read only when a view is created, so later changes affect only views created afterwards.
 */
public abstract class CardItem
{

    public boolean enabled = true;
    private final View.OnClickListener clickListener;
    private final int id;
    private boolean hidden;

    private CardItem(View.OnClickListener paramOnClickListener, int paramInt)
    {
        this.clickListener = paramOnClickListener;
        this.id = paramInt;
    }

    CardItem(View.OnClickListener paramOnClickListener, int paramInt, byte paramByte)
    {
        this(paramOnClickListener, paramInt);
    }

    final View createView(ViewGroup paramViewGroup, LayoutInflater paramLayoutInflater)
    {
        View localView = inflateView(paramViewGroup, paramLayoutInflater);
        // An id of -1 leaves the layout's own id in place.
        if (this.id != -1)
            localView.setId(this.id);
        // Hidden cards are GONE (8), so they take up no space; the rest are VISIBLE (0).
        if (this.hidden)
            localView.setVisibility(8);
        else
            localView.setVisibility(0);
        localView.setEnabled(this.enabled);
        // Without a listener, the background is cleared with resource 0.
        if (this.clickListener != null)
            localView.setOnClickListener(this.clickListener);
        else
            localView.setBackgroundResource(0);
        return localView;
    }

    protected abstract View inflateView(ViewGroup paramViewGroup, LayoutInflater paramLayoutInflater);
}
