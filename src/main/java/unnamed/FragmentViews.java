/*
 * Holds four data-migration views found under a fragment's root view; the initializers run after
 * super(fragment), so that view must already exist.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

public final class FragmentViews extends ViewFinder
{
    public final View titleView = findView(R.id.data_migration_title);
    public final View bodyView = findView(R.id.data_migration_body);
    public final View footerView = findView(R.id.data_migration_more_info);
    public final View iconView = findView(R.id.data_migration_progress_bar);

    public FragmentViews(Fragment fragment)
    {
        super(fragment);
    }
}
