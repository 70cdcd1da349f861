package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView scroll listener (the support library's OnScrollListener under the name the
 * feed code gives it).
 */
public abstract class CardAdapterBase extends RecyclerView.OnScrollListener {
}
