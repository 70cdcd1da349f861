/*
 * Shows the signed-in sync account: it inflates the account layout, fills in the user name from
 * SyncManager and adds a single logout menu item whose callback opens LogoutDialog. The back-stack
 * name from newInstance is restored in onCreateView and saved again in onSaveInstanceState, and
 * both dismiss and the logout dialog pop the back stack to it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ProviderFragment extends BaseViewFragment
{
    String fragmentName;

    public static ProviderFragment newInstance(String name)
    {
        ProviderFragment fragment = new ProviderFragment();
        Bundle args = new Bundle();
        args.putString("fragment_name", name);
        fragment.setArguments(args);
        return fragment;
    }

    public ProviderFragment()
    {
        super(R.string.sync_account_title);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        viewModel.setupMenu(getContext(),
                new ProviderFragmentCallback(this))
                .addItem(R.string.sync_logout);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.sync_account, containerView);
        TextView textView = view.findViewById(R.id.consent_message);
        AppServices.getSyncManager();
        // getSyncUserName returns null when the native sync flags are not set.
        textView.setText(SyncManager.getSyncUserName());

        rootView.findViewById(2131886472);

        // fragmentName is read here, after onCreate registered the menu callback; the callback
        // reads it only when an option is picked.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : this.getArguments();
        fragmentName = bundle.getString("fragment_name");

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_name", fragmentName);
    }

    @Override
    public final void dismiss()
    {
        getFragmentManager().popBackStack(fragmentName, 0);
    }
}
