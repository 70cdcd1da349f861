/*
 * Calls reportMetadata on the video item given at construction; the clicked view is not used.
 */
package unnamed;

import android.view.View;

public final class ExpandClickListener
  implements View.OnClickListener
{
  final NewsVideoItemModel target;

  public ExpandClickListener(NewsVideoItemModel videoItem)
  {
    this.target = videoItem;
  }

  @Override
  public final void onClick(View view)
  {
    this.target.reportMetadata();
  }
}
