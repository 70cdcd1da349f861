/*
 * Menu callback for ProviderFragment: any selected option, whatever its id, opens a LogoutDialog
 * for the fragment's back-stack name, which fits the single logout item the fragment adds.
 */
package unnamed;

final class ProviderFragmentCallback implements FilterListener
{
    final ProviderFragment fragment;

    ProviderFragmentCallback(ProviderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void attach(FilterHost filterHost)
    {

    }

    @Override
    public final void onDismiss()
    {

    }

    @Override
    public final boolean onOptionSelected(int id)
    {
        LogoutDialog.newInstance(fragment.fragmentName)
                .show(fragment.getFragmentManager(), "logout");
        return true;
    }
}
