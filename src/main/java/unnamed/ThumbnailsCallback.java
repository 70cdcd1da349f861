/*
 * Delivers loaded sites to CoolDialAdapter: it stores the list and notifies a full change. If the
 * adapter is still attached, it shows the RecyclerView's parent when there are rows and hides it
 * otherwise; a null list counts as empty, because getItemCount treats null as zero.
 */
package unnamed;

import android.view.View;

import java.util.List;

final class ThumbnailsCallback implements ResultCallback<List<Site>> {

    final CoolDialAdapter owner;

    ThumbnailsCallback(CoolDialAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(List<Site> res) {
        List<Site> items = res;
        owner.items = items;
        owner.notifyDataSetChanged();
        if (this.owner.recyclerView != null) {
            View parent = (View) this.owner.recyclerView.getParent();
            if (this.owner.getItemCount() > 0) {
                parent.setVisibility(View.VISIBLE);
            } else {
                parent.setVisibility(View.GONE);
            }
        }
    }
}
