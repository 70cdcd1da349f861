/*
 * Shows a hub page in a web view under a title bar with title, scheme and URL texts and a progress
 * bar. newInstance packs the hub URL, color, overrides and fallback navigation into arguments.
 * onCreateView loads the page only when the hub URL lies on the domain of its own extracted host,
 * and installs that same test as the wrapper's URL filter. The wrapper's HubListener events
 * forward to the HubWebviewListener methods, and refused URLs are opened through NavigationUtils
 * with the fallback URL and title. The titleBar view is shown only for an https page past half
 * progress with no source override.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.ProgressBar;
import com.opera.android.hub.internal.web.HubWebviewWrapper;

public final class HubTitleBarFragment extends CricketBaseFragment implements HubWebviewListener, HubListener {
    private View titleBar;
    private HubWebviewWrapper webview;
    private TextView urlView;
    private TextView hostView;
    private TextView titleView;
    private ProgressBar progressBar;
    /**
     * When non-empty this replaces the page URL in the bar and keeps the titleBar hidden.
     */
    private String sourceOverride;
    private String titleOverride;

    public static HubTitleBarFragment newInstance(String hub, String exitUrl, String title, Integer color, String titleOverride, String sourceOverride) {
        HubTitleBarFragment fragment = new HubTitleBarFragment();
        Bundle args = new Bundle();
        args.putString("host", hub);
        // Stored only when given; onCreateView tests containsKey, so any int, including -1, is
        // applied.
        if (color != null) {
            args.putInt("title_color", color.intValue());
        }
        args.putString("title_override", titleOverride);
        args.putString("source_override", sourceOverride);
        args.putString("back_navigation_purl", exitUrl);
        args.putString("back_navigation_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onDestroyView() {
        // The callback is cleared before the view is destroyed, so late page events are not sent
        // to a fragment without views.
        if (this.webview != null) {
            this.webview.callback = null;
            this.webview.destroyWebView();
            this.webview = null;
        }
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903227, container, false);
        view.findViewById(2131755651).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ViewUtils2.hideSoftInput(HubTitleBarFragment.this);
                Navigator.back(HubTitleBarFragment.this);
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            String hub = args.getString("host");
            if (!TextUtils.isEmpty(hub)) {
                final String referrer = StringUtils.extractHost(hub);
                // An empty host gives no predicate, and then nothing is loaded and only the back
                // button works.
                Predicate<String> forWhitelisted = TextUtils.isEmpty(referrer) ? null : new Predicate() {
                    @Override
                    public final boolean test(Object obj) {
                        return UrlUtils.isOnDomain((String) obj, referrer);
                    }
                };
                // The hub URL itself must pass the domain test; otherwise every field below stays
                // null.
                if (forWhitelisted != null && forWhitelisted.test(hub)) {
                    int color = args.getInt("title_color", -1);
                    if (args.containsKey("title_color")) {
                        view.findViewById(2131755656).setBackgroundColor(color);
                    }
                    this.webview = (HubWebviewWrapper) view.findViewById(2131755655);
                    // The callback and, below, the filter are set before loadUrl, so the first
                    // page's events and navigations reach this fragment.
                    this.webview.callback = this;
                    this.urlView = (TextView) view.findViewById(2131755659);
                    this.hostView = (TextView) view.findViewById(2131755658);
                    this.titleBar = view.findViewById(2131755657);
                    this.sourceOverride = args.getString("source_override");
                    this.titleView = (TextView) view.findViewById(2131755162);
                    this.titleOverride = args.getString("title_override");
                    updateTitleAndUrl();
                    this.progressBar = (ProgressBar) view.findViewById(2131755457);
                    this.progressBar.setColors(0, -1, 0);
                    this.webview.urlFilter = forWhitelisted;
                    this.webview.loadUrl(hub);
                }
            }
        }
        return view;
    }

    @Override
    public final void onTitleChanged() {
        updateTitleAndUrl();
    }

    @Override
    public final void onProgressChanged(int progress) {
        // Scales the 0–100 progress to a fraction; e.g. 75 becomes 0.75.
        this.progressBar.setProgress(((float) progress) / 100.0f, true);
        updateSecureIndicator();
    }

    @Override
    public final void onNavigationRequested(String purl) {
        // Both fallback arguments are required; if either is null the refused URL is not opened
        // anywhere.
        String fallbackTitle = getArguments().getString("back_navigation_title");
        String fallbackUrl = getArguments().getString("back_navigation_purl");
        if (fallbackTitle != null && fallbackUrl != null) {
            NavigationUtils.openUrl(this, purl, fallbackUrl, fallbackTitle);
        }
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onPageStarted() {
        this.progressBar.setProgress(0.0f, true);
        updateTitleAndUrl();
    }

    @Override
    public final void onPageFinished() {
    }

    // The wrapper's page events (HubListener), as this fragment's listener takes them.

    @Override
    public final void onTitleReceived() {
        onTitleChanged();
    }

    /** Every link the page follows; those the filter refuses open elsewhere. */
    @Override
    public final void onUrlChanged(String url) {
        if (!HubWebviewWrapper.isUrlAllowed(this.webview, url)) {
            onNavigationRequested(url);
        }
    }

    @Override
    public final void onStateChanged(boolean active, String url) {
        onLoadingChanged(active);
        onPageFinished();
    }

    @Override
    public final void onProgressUpdated(int progress) {
        onProgressChanged(progress);
    }

    @Override
    public final void onShow() {
        onPageStarted();
    }

    /** The history changed: the bar shows the page's URL again. */
    @Override
    public final void onHide() {
        updateTitleAndUrl();
    }

    /**
     * Overrides win over the page's URL and title, and the title text falls back to the URL when
     * there is no title. The URL row shows the URL without its scheme, with the scheme plus "://"
     * in hostView.
     */
    private void updateTitleAndUrl() {
        String url;
        if (TextUtils.isEmpty(this.sourceOverride)) {
            url = this.webview.webView.getUrl();
        } else {
            url = this.sourceOverride;
        }
        String title = TextUtils.isEmpty(this.titleOverride) ? this.webview.webView.getTitle() : this.titleOverride;
        this.titleView.setText(TextUtils.isEmpty(title) ? url : title);
        // Without a title the URL is already shown as the title
        if (TextUtils.isEmpty(title)) {
            // The URL is cleared so it is not shown a second time under the title.
            url = null;
        }
        if (StringUtils.isUrl(url)) {
            this.urlView.setText(StringUtils.stripScheme(url));
            String protocol = StringUtils.getScheme(url);
            TextView textView = this.hostView;
            // A URL with no scheme leaves hostView empty.
            textView.setText(!TextUtils.isEmpty(protocol) ? protocol + "://" : null);
        } else {
            this.urlView.setText(url);
            this.hostView.setText(null);
        }
        updateSecureIndicator();
    }

    private void updateSecureIndicator() {
        boolean shouldShow = true;
        boolean isSSLSafe = false;
        View view = this.titleBar;
        if (TextUtils.isEmpty(this.sourceOverride)) {
            String url = this.webview.webView.getUrl();
            if (!(TextUtils.isEmpty(url) || !url.startsWith("https://") || this.webview.webView.getProgress() <= 50)) {
                isSSLSafe = true;
            }
        }
        if (!isSSLSafe) {
            shouldShow = false;
        }
        view.setVisibility(shouldShow ? 0 : 8);
    }
}
