/*
 * Offers two actions on the fragment's selection, delete file and delete link, with this object as
 * the click listener for both. onClick picks a callback by the clicked view's id and hands it to
 * the fragment's applyToSelection. Views with any other id are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;

final class DeleteOptionsProvider implements View.OnClickListener, ActionItemsProvider {
	final DownloadsFragment owner;

	DeleteOptionsProvider(DownloadsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final List<ActionItem> createActions(Context ctx, ActionItemFactory factory) {
		ActionItem deleteDownload = factory.createItem(
				ResourceUtils.getString(ctx, R.string.download_delete_file),
				this,
				R.id.download_delete);
		deleteDownload.closeOnClick = false;
		ActionItem deleteLink = factory.createItem(
				ResourceUtils.getString(ctx, R.string.download_delete_link),
				this,
				R.id.link_delete);
		deleteLink.closeOnClick = false;
		// The returned list is fixed-size, as Arrays.asList gives.
		return Arrays.asList(deleteDownload, deleteLink);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.download_delete: {
				this.owner.applyToSelection(new FileDeleteCallback());
				break;
			}
			case R.id.link_delete: {
				this.owner.applyToSelection(new DeleteSelectionCallback(this.owner));
				break;
			}
			default:
				break;
		}
	}
}
