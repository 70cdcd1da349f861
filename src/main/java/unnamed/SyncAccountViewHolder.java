/*
 * Holds one row's label and the dialog that owns the list, so that bind and click code can reach
 * the dialog's resources, listener and createAccount flag.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.opera.android.custom_views.StylingTextView;

final class SyncAccountViewHolder
        extends RecyclerView.ViewHolder {

    /*package*/final SyncAccountsDialog fragment;
    /*package*/final StylingTextView labelView;

    public SyncAccountViewHolder(SyncAccountsDialog fragment, View view) {
        super(view);
        this.fragment = fragment;
        this.labelView = view.findViewById(R.id.label);
    }

}
