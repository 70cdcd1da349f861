/*
 * Builds the About settings screen: one row opens the FAQ, several rows share a single menu click
 * listener, others are bound by bindLayout, and one view is painted with the accent color. It then
 * sets up help, bug-report, legal and third-party links, the version, installation id, status view
 * and notifications button. Both onSetupView and onViewCreated end by refreshing the default
 * browser state.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.opera.android.settings.StatusButton;

import java.util.Iterator;

public final class AboutSettingsFragment extends SettingsFragment {
    /**
     * Shared by every row registered through setClickListener below; the byte argument is ignored.
     */
    private final MenuClickListener menuListener = new MenuClickListener(this, (byte)0);

    @Override
    protected final void onSetupView() {
        this.view.findViewById(2131755187).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view2) {
                // A debounced click can arrive while the fragment is leaving or detached, when
                // getActivity may return null, so the FAQ is opened only while the fragment is
                // attached.
                if (isRemoving() || !isAdded() || isDetached()) {
                    return;
                }
                new FaqOpener(getActivity()).open();
            }
        });
        setClickListener(2131755189, menuListener);
        ((StatusButton)view.findViewById(2131755189)).setStatus(getString(DataSavingsFragment.getCompressionModeLabel(AppEnvironment.getSettingsManager().getCompressionMode())));
        bindLayout(2131755185);
        bindLayout(2131755181);

        // The theme row picks the "app_theme" setting from its list.
        this.view.findViewById(2131755182).setTag("app_theme");
        bindLayout(2131755182);

        View stylingView = view.findViewById(2131755183);
        // The styler's apply gives the view a new ColorDrawable of the current accent color as its
        // background.
        ViewStyler.attach(stylingView, new ViewStyler(stylingView) {
            @Override
            public void apply(View view) {
                view.setBackground(new ColorDrawable(ViewStyler.getAccentColor()));
            }
        });

        bindLayout(2131755188);
        this.updateDefaultBrowserState();
    }

    @Override
    protected final void onViewCreated(View view) {
        this.setupSecondaryButton();

        String helpUrl = "http://www.vendor.example/help/mini/android";
        if (TextUtils.isEmpty(helpUrl)) {
            this.view.findViewById(2131755196).setVisibility(View.GONE);
        } else {
            super.setupLink(true, 2131755197, helpUrl);

            // The four next() calls below take the parts in order, so the version string must have
            // at least four dot-separated parts.
            TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter('.');
            splitter.setString("28.0.2254.119154");
            Iterator<String> parts = splitter.iterator();

            // The first two version parts form the version, the last two the build.
            String encodedVersion = "&v=" + Uri.encode(parts.next() + "." + parts.next());
            // With the string above, "&v=" gets 28.0 and "&build=" gets 2254.119154; Uri.encode
            // escapes characters not allowed in a query value.
            String encodedBuildPart = "&build=" + Uri.encode(parts.next() + "." + parts.next());
            // The "&mo=" value is Build.MODEL, the device model name.
            String encodedAndroidVersion = "&mo=" + Uri.encode(Build.MODEL);

            super.setupLink(false, 2131755198, "https://bugs.vendor.example/wizard/mini?pl=Android" + encodedVersion + encodedBuildPart + encodedAndroidVersion);
        }

        this.setupVersion();

        super.setupLink(true, 2131755201, "https://www.vendor.example/eula/mobile");
        super.setupLink(true, 2131755202, "https://www.vendor.example/privacy");
        super.setupLink(true, 2131755203, "http://www.vendorsoftware.example/thirdparty/mini/android/28");
        this.setupInstallationId();
        this.setupStatusView();

        ((TextView)view.findViewById(2131755199)).setText(this.getString(2131296956, new Object[]{this.getString(2131296256)}));
        setClickListener(2131755184, menuListener);
        setClickListener(2131755193, menuListener);
        setClickListener(2131755192, menuListener);
        setClickListener(2131755195, menuListener);
        setClickListener(2131755194, menuListener);

        this.setupNotificationsButton();
        this.updateDefaultBrowserState();
    }
}
