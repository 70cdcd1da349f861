package unnamed;

import android.view.View;

public final class ExpandClickListener
  implements View.OnClickListener
{
  final NewsVideoItemModel target;

  public ExpandClickListener(NewsVideoItemModel paramNewsVideoItemModel)
  {
    this.target = paramNewsVideoItemModel;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Every click calls reportMetadata on the wrapped video item.
    this.target.reportMetadata();
  }
}
