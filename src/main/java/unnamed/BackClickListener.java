/*
 * Routes a tap on the close button to WebFragment.onCloseClicked, which acts like Back.
 */
package unnamed;

import android.view.View;

final class BackClickListener
    implements android.view.View.OnClickListener
{

    private final WebFragment fragment;

    BackClickListener(WebFragment webfragment)
    {
        fragment = webfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.onCloseClicked();
    }
}
