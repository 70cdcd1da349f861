package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row of a FilePickerFragment's list (FileListAdapter): its name and icon, disabled when the row
 * cannot be picked.
 */
public class FileRowHolder extends RecyclerViewHolder {
    final FilePickerFragment fragment;

    public FileRowHolder(FilePickerFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
    }

    protected void bind(int position, boolean enabled, String name, Drawable icon) {
        itemView.setEnabled(enabled);
        ((TextView) itemView.findViewById(R.id.file_name)).setText(name);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.file_icon);
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }

    protected void recycle() {
        itemView.setOnClickListener(null);
    }
}
