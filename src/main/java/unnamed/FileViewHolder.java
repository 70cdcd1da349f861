/*
 * Binds one file entry to a row view. It sets the name and icon, and fills in the date and size
 * when the layout has those views. It sizes the row and its thumbnail from the owning fragment's
 * view mode, then starts a thumbnail load for media paths at that size. recycle cancels any
 * thumbnail load tied to the icon view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;

import java.text.DateFormat;
import java.util.Date;

final class FileViewHolder
        extends FileRowHolder
{
    /**
     * Source of the adapter, the RecyclerView and the current view mode read on each bind.
     */
    final FileBrowserFragment owner3;

    public FileViewHolder(FileBrowserFragment fileBrowserFragment, View itemView)
    {
        super(fileBrowserFragment, itemView);
        owner3 = fileBrowserFragment;
        nameView = (TextView) itemView.findViewById(R.id.file_name);
        dateView = (TextView) itemView.findViewById(R.id.file_date);
        sizeView = (TextView) itemView.findViewById(R.id.file_size);
        thumbnailView = (StylingImageView) itemView.findViewById(R.id.file_icon);
    }

    private final TextView nameView, dateView, sizeView;

    private final StylingImageView thumbnailView;

    @Override
protected final void bind(int position, boolean enabled, String name, Drawable thumbnail) {
	final FileListAdapter adapter = owner3.adapter;
		final FileItem item = (FileItem) adapter.getItem(position);
		Context context = itemView.getContext();

		itemView.setEnabled(enabled);
		thumbnailView.setImageDrawable(thumbnail);
		nameView.setText(name);

		// Usable area inside the padding. For example, a 1080 px wide list with 3 grid spans gives
		// 360 by 360 px cells.
		final int viewWidth = owner3.recyclerView.getWidth() - owner3.recyclerView.getPaddingLeft() - owner3.recyclerView.getPaddingRight();
		final int viewHeight = owner3.recyclerView.getHeight() - owner3.recyclerView.getPaddingTop() - owner3.recyclerView.getPaddingBottom();
		final int w;
		final int h;
		final int scaleMode;

		if(owner3.viewMode == FileBrowserFragment.VIEW_MODE_LIST) {
			final int thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.file_browser_list_thumb_size);
			w = h = thumbnailSize;
			scaleMode = 5;
		} else if(owner3.viewMode == FileBrowserFragment.VIEW_MODE_GRID) {
			final int thumbnailSize = viewWidth / owner3.getSpanCount();
			w = h = thumbnailSize;
			scaleMode = 6;
			itemView.setLayoutParams(new qb(w, w));
		} else {
			// Each filmstrip item fills the whole padded area of the list.
			scaleMode = 0; // FILMSTRIP
			w = viewWidth;
			h = viewHeight;
			itemView.setLayoutParams(new qb(w, h));
		}

		// findViewById returns null when the layout has no file_date view. sizeView is assumed
		// present whenever dateView is.
		if (dateView != null)
		{
			dateView.setText(DateFormat.getDateInstance().format(new Date(item.file.lastModified())));
			sizeView.setText(Formatter.formatShortFileSize(context, item.file.length()));
		}

		// The cast needs item.file to be an ExternalStorage; any other type throws
		// ClassCastException.
		final String imagePath = ((ExternalStorage) item.file).file.getAbsolutePath();
		if (ImageQueue.isMedia(imagePath))
		{
			IoUtils.loadThumbnail(thumbnailView, imagePath, w, h, scaleMode);
		}
}

    @Override
protected final void recycle() {
	IoUtils.cancelThumbnail(thumbnailView);
}
}
