/*
 * Confirms sign-out from sync. The back-stack name passed to newInstance is kept in the arguments
 * and copied into saved state, and createDialog reads it from whichever bundle is present; on OK
 * it logs out, shows a toast and pops the back stack to that name.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

public final class LogoutDialog extends BaseDialogFragment
{
    public static LogoutDialog newInstance(String name)
    {
        LogoutDialog fragment = new LogoutDialog();
        Bundle args = new Bundle();
        args.putString("fragment_name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("fragment_name", getArguments().getString("fragment_name"));
    }

    @Override
    public final Dialog createDialog(final Bundle savedInstanceState)
    {
        // Saved state wins after recreation; on first creation savedInstanceState is null and the
        // arguments are read.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        final String fragmentName = bundle.getString("fragment_name");

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
            @Override
            public final void onClick(DialogInterface dialog, int which)
            {
                LogoutDialog.this.dismiss();
                // -1 is DialogInterface.BUTTON_POSITIVE; the cancel button shares this listener
                // and only dismisses.
                if (which == -1)
                {
                    AppServices.getSyncManager().logout();
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(LogoutDialog.this.getActivity(),
                            R.string.sync_logged_out, 1).show();
                    // Flag 0 pops the entries above the named one but keeps that entry itself.
                    LogoutDialog.this.getFragmentManager().popBackStack(fragmentName, 0);
                }
            }
        };
        PermissionDialog dialog = new PermissionDialog(this.getActivity());
        dialog.setTitle(R.string.sync_logout_title);
        dialog.setMessage(R.string.sync_logout_message);
        dialog.setPositiveButton(R.string.ok_button, listener);
        dialog.setNegativeButton(R.string.cancel_button, listener);
        return dialog;
    }
}
