/*
 * Backs the picker's list by asking a Folder to load its entries, sorting them and optionally
 * prepending a parent entry, then binding each row through FileRowHolder. Until a non-empty result
 * arrives, the list holds only the parent entry, or nothing at all. Row clicks reach the
 * fragment's click listener with the row position stored as a tag. Subclasses supply the icon and
 * may supply the parent entry.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class FileListAdapter extends RecyclerAdapter<RecyclerViewHolder> {
    final FilePickerFragment fragment;
    List items;
    private final int itemLayout;
    /**
     * When non-null, this sits at index 0 and is kept out of sorting.
     */
    protected SelectableItem parentItem;
    Comparator sortOrder;

    public FileListAdapter(FilePickerFragment fragment, Folder folder, Comparator sortOrder) {
        this.fragment = fragment;
        this.itemLayout = R.layout.list_item_file;
        this.sortOrder = sortOrder;
        loadItems(folder);
    }

    public final void setSortOrder(Comparator sortOrder) {
        if (this.sortOrder != sortOrder) {
            this.sortOrder = sortOrder;
            if (this.items != null) {
                // Without a parent entry the whole list is sorted; with one, only the sublist
                // after index 0 is. For example, in a list of 3 only positions 1 and 2 are sorted
                // and the parent stays first. Lists too short to reorder are left alone.
                if (this.parentItem == null) {
                    if (this.items.size() > 1) {
                        Collections.sort(this.items, this.sortOrder);
                    }
                } else if (this.items.size() > 2) {
                    Collections.sort(this.items.subList(1, this.items.size()), this.sortOrder);
                }
                notifyDataSetChanged();
            }
        }
    }

    public void loadItems(Folder folder) {
        // Clearing first lets the check below tell whether the callback already filled the list
        // before load returned.
        this.items = null;
        final Folder folder2 = folder;
        folder.load(this.fragment.acceptTypes, new AsyncResultCallback() {
            @Override
            public final void onResult(Object obj) {
                List<SelectableItem> list = (List) obj;
                // An empty result leaves the placeholder list in place.
                if (!list.isEmpty()) {
                    items = list;
                    if (sortOrder != null) {
                        Collections.sort(items, sortOrder);
                    }
                    parentItem = FileListAdapter.this.createParentItem(folder2);
                    if (parentItem != null) {
                        items.add(0, parentItem);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        // The callback has not delivered a list yet, so show just the parent entry, or an empty
        // list, until it does.
        if (this.items == null) {
            this.items = new ArrayList();
            this.parentItem = createParentItem(folder);
            if (this.parentItem != null) {
                this.items.add(this.parentItem);
            }
        }
        notifyDataSetChanged();
    }

    public SelectableItem createParentItem(Folder folder) {
        return null;
    }

    public final SelectableItem getItem(int index) {
        return (SelectableItem) this.items.get(index);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Header entries use view type 1, which newViewHolder inflates with the header layout; all
        // other rows use type 0.
        return getItem(position).getKind() == ItemKind.HEADER ? 1 : 0;
    }

    public FileRowHolder newViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return viewType == 1 ? new FileRowHolder(this.fragment, inflater.inflate(R.layout.element_file_list_header, parent, false)) : new FileRowHolder(this.fragment, inflater.inflate(this.itemLayout, parent, false));
    }

    public boolean isSelectable(SelectableItem item) {
        return item.getKind() == ItemKind.FOLDER && this.fragment.isSelectable((Folder) item);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int position) {
        FileRowHolder holder = (FileRowHolder) recyclerViewHolder;
        SelectableItem item = getItem(position);
        View v = holder.itemView;
        v.setOnClickListener(this.fragment.clickListener);
        // FilePickerFragment.onClick reads this tag back to turn a click into a position.
        v.setTag(R.id.id_local, Integer.valueOf(position));
        Context context = v.getContext();
        int iconRes = getIconRes(item);
        Drawable icon = iconRes != 0 ? ResourceUtils.getDrawable(context, iconRes) : null;
        // The parent entry is labelled with a fixed string instead of its own name.
        String name = this.parentItem == item ? v.getResources().getString(R.string.fp_parent_folder_item) : item.getName(v.getResources());
        holder.bind(position, isSelectable(item), name, icon);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerViewHolder holder) {
        FileRowHolder itemHolder = (FileRowHolder) holder;
        itemHolder.recycle();
        super.onViewRecycled(itemHolder);
    }

    public abstract int getIconRes(SelectableItem selectableItem);
}
