/*
 * Adds nothing to TrendingHeaderHolder; FeedViewHolderFactory uses it for SectionHeaderItem rows.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class SimpleCardHolder extends TrendingHeaderHolder
{
  public SimpleCardHolder(View view, ViewGroup viewGroup)
  {
    super(view,viewGroup);
  }
}
