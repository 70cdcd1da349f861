/*
 * A click on the attached view calls notifyArticleUpdated on the NewsVideoItem it was built with.
 */
package unnamed;

import android.view.View;

public final class MoreClickListener implements View.OnClickListener
{
	final NewsVideoItem owner;

	public MoreClickListener(final NewsVideoItem newsVideoItem)
	{
		super();
		owner = newsVideoItem;
	}

	@Override
	public final void onClick(final View view)
	{
		owner.notifyArticleUpdated();
	}
}
