/*
 * Shows sync providers as a list of tappable, colored labels inside the accounts dialog. The
 * dialog fills `items` and notifies the adapter. Each bind sets the row's title, background, icon
 * and text colors, and a click handler. A tap dismisses the dialog and passes the item and the
 * dialog's createAccount flag to its listener.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

final class SyncAccountAdapter
        extends RecyclerView.Adapter {

    /*package*/final SyncAccountsDialog fragment;

    /*package*/final List<ProviderInfo> items = new ArrayList<>();

    /*package*/SyncAccountAdapter(SyncAccountsDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // All rows share one view type, and each holder keeps the owning dialog for resources and
        // click handling.
        return new SyncAccountViewHolder(fragment,
                inflater.inflate(R.layout.sync_account_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SyncAccountViewHolder accountHolder = (SyncAccountViewHolder) holder;
        final ProviderInfo item = items.get(position);
        accountHolder.labelView.setText(
                accountHolder.fragment.getResources().getString(item.titleRes));
        // The item's summaryRes is read as a color resource and becomes the row's background tint.
        int itemColor =
                ContextCompat.getColor(accountHolder.fragment.getActivity(),
                        item.summaryRes);
        // One of two fixed colors is chosen by AppUtils.isDark of the background and is used for
        // both the icon tint and the label text.
        int iconColor =
                ContextCompat.getColor(accountHolder.fragment.getActivity(),
                        AppUtils.isDark(itemColor)
                        ? R.color.dynamic_text_alwaysdark
                        : R.color.dynamic_text_alwayslight);
        // mutate() gives this row its own drawable state, so the tint below does not change other
        // drawables loaded from the same resource.
        Drawable icon = ResourceUtils.getDrawable(
                accountHolder.fragment.getActivity(), item.iconRes).mutate();
        // Drawables of other types keep their own colors.
        if (icon instanceof TintableDrawable) {
            ((TintableDrawable) icon).setTint(iconColor);
        }
        Resources resources = accountHolder.fragment.getResources();
        int iconSize = resources.getDimensionPixelSize(R.dimen.menu_item_text_icon_size);
        // The icon is sized as a square of menu_item_text_icon_size pixels before being attached
        // to the label.
        icon.setBounds(0, 0, iconSize, iconSize);
        accountHolder.labelView.setDrawables(icon, null, true);
        // The listener captures this bind's item, so a rebound row reports its new item.
        accountHolder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountHolder.fragment.dismiss();
                // With no listener set, a tap only closes the dialog.
                if (accountHolder.fragment.listener != null) {
                    accountHolder.fragment.listener.onItemSelected(item,
                            accountHolder.fragment.createAccount);
                }
            }
        });
        AppUtils.tintBackground(accountHolder.labelView, itemColor);
        accountHolder.labelView.setTextColor(iconColor);
    }

}
