/*
 * Click handler for the scroll button that forwards to the bar's listener as onArrowClick; the
 * listener must be set first.
 */
package unnamed;

import android.view.View;

final class TabBarButtonListener
        implements View.OnClickListener
{
    final StartPageTabBar owner;

    TabBarButtonListener(StartPageTabBar owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        owner.listener.onArrowClick();
    }
}
