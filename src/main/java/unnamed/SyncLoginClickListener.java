/*
 * Click handler shared by the fragment's sign-in buttons. Every click opens the account dialog
 * with the fragment as its listener; the id check decides whether that dialog starts in create
 * mode.
 */
package unnamed;

import android.view.View;

final class SyncLoginClickListener implements View.OnClickListener {
    final SyncLoginFragment fragment;

    SyncLoginClickListener(SyncLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        boolean create = v.getId() == R.id.sign_in_facebook_button;
        SyncAccountsDialog dialog = SyncAccountsDialog.newInstance(create);
        dialog.listener = this.fragment;
        dialog.show(this.fragment.getActivity());
    }
}
