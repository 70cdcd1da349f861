/*
 * Row view holder for the browser list. It fills in the name, plus date and size in layouts that
 * have them, then sizes the row and requests a thumbnail for media files according to the
 * fragment's view mode. Grid rows are square cells of the inner list width divided by the column
 * count. Carousel rows fill the list's inner area. List rows keep their layout size and get a
 * fixed square thumbnail.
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

final class FileItemViewHolder extends FileViewHolder {

    private final TextView nameView;
    private final TextView dateView;
    private final TextView sizeView;
    private final StylingImageView iconView;
    final FileBrowserFragment fragment;

    public FileItemViewHolder(final FileBrowserFragment fragment, final View view) {
        super(fragment, view);
        this.fragment = fragment;
        this.nameView = (TextView)view.findViewById(R.id.file_chooser_item_title);
        this.dateView = (TextView)view.findViewById(R.id.file_chooser_item_date);
        this.sizeView = (TextView)view.findViewById(R.id.file_chooser_item_size);
        this.iconView = (StylingImageView)view.findViewById(R.id.icon);
    }

    @Override
    protected final void bind(final int n, final boolean enabled, final String s, final Drawable imageDrawable) {
        final FileItem fileItem = (FileItem)this.fragment.adapter.getItemAt(n);
        final Context context = this.itemView.getContext();
        this.itemView.setEnabled(enabled);
        this.iconView.setImageDrawable(imageDrawable);
        this.nameView.setText(s);
        // The size view is filled whenever a date view exists.
        if (this.dateView != null) {
            this.dateView.setText(DateFormat.getDateInstance().format(new Date(fileItem.file.getLastModified())));
            this.sizeView.setText(Formatter.formatShortFileSize(context, fileItem.file.getLength()));
        }
        // Inner list size: for example, a width of 1080 with 24 padding on each side gives 1032.
        int width = this.fragment.recyclerView.getWidth() - this.fragment.recyclerView.getPaddingLeft() - this.fragment.recyclerView.getPaddingRight();
        int height = this.fragment.recyclerView.getHeight() - this.fragment.recyclerView.getPaddingTop() - this.fragment.recyclerView.getPaddingBottom();
        final int thumbnailMode;
        if (this.fragment.viewMode == 0) {
            height = context.getResources().getDimensionPixelSize(R.dimen.file_browser_thumbnail_size);
            thumbnailMode = 5;
            width = height;
        }
        else if (this.fragment.viewMode == 1) {
            // For example, an inner width of 1032 with 3 columns gives 344 by 344 cells. The same
            // value is used as the thumbnail size.
            height = width / this.fragment.getColumnCount();
            this.itemView.setLayoutParams(new ViewSizeParams(height, height));
            thumbnailMode = 6;
            width = height;
        }
        else {
            // Carousel items take the full inner size, and the thumbnail is requested at that
            // size.
            this.itemView.setLayoutParams(new ViewSizeParams(width, height));
            thumbnailMode = 0;
        }
        final String absolutePath = ((LocalFile)fileItem.file).file.getAbsolutePath();
        // Non-media files keep the icon drawable set above.
        if (ImageLoader.isMediaFile(absolutePath)) {
            AppUtils.loadThumbnail(this.iconView, absolutePath, width, height, thumbnailMode);
        }
    }

    @Override
    protected final void reset() {
        AppUtils.clearThumbnail(this.iconView);
    }
}
