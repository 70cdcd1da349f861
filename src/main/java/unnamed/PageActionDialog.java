/*
 * Shows the current page URL in a dialog whose title and button depend on the requested bookmark
 * action, and on confirmation posts the matching bookmark event to the bus.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class PageActionDialog extends PermissionDialog implements DialogInterface.OnClickListener, DialogContentProvider
{
	final PageMenuPresenter presenter;
	/**
	 * A string resource id that serves both as the dialog title and as the key choosing which
	 * event to post.
	 */
	private final int action;

	public PageActionDialog(PageMenuPresenter presenter, Context c, int action)
	{
		super(c);
		this.presenter = presenter;
		this.action = action;
		setContentCallback(this);
	}

	@Override
	public void onCreateContent(PermissionDialog dialog, LayoutInflater inflater, ViewGroup parent)
	{
		View root = inflater.inflate(R.layout.bookmark_details, parent);
		
		TextView pageUrl = (TextView) root.findViewById(R.id.page_url);
		pageUrl.setText(presenter.pageActions.getUrl());
		setTitle(action);
		// Only bookmark_add gets an Add label; view and edit both show Save.
		setPositiveButton(action == R.string.bookmark_add ? R.string.add : R.string.save, this);
		setNegativeButton(R.string.cancel, this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Every button dismisses the dialog; only the positive one then reads the URL back and
		// posts an event, and an action outside the three cases posts nothing.
		dialog.dismiss();
		if(which == DialogInterface.BUTTON_POSITIVE)
		{
			String url = ((TextView) findViewById(R.id.page_url)).getText().toString();
			switch(action)
			{
				case R.string.bookmark_add:
					EventBus.post(new AddBookmarkEvent(url));
					break;
				case R.string.bookmark_view:
					EventBus.post(new ItemInfo(url, ItemType.BOOKMARK));
					break;
				case R.string.bookmark_edit:
					EventBus.post(new RenameBookmarkEvent(url));
					break;
			}
		}
	}
}
