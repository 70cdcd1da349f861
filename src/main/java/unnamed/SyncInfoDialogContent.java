/*
 * Fills a PermissionDialog with a toolbar whose title dismisses the dialog when tapped.
 * inflateContent adds the toolbar to the grandparent of the given view group, not to the group
 * itself, then sets the title text and its click listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class SyncInfoDialogContent implements DialogContentInflater {
    final SyncLoginFragment fragment;

    SyncInfoDialogContent(SyncLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void inflateContent(final PermissionDialog dialog, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The cast requires the view group to sit two levels below another ViewGroup. Otherwise
        // getParent or the cast throws.
        ViewGroup parent = (ViewGroup) viewGroup.getParent().getParent();
        // Passing true attaches the inflated toolbar to parent, so findViewById on parent can find
        // its title view.
        layoutInflater.inflate(R.layout.native_video_fullscreen_toolbar, parent, true);
        TextView title = (TextView) parent.findViewById(R.id.toolbar_title);
        title.setText(R.string.latest_moved_pref);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
