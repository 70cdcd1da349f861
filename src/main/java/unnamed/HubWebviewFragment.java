/*
 * Shows a hub page full screen under a bar with a back icon and title, with a spinner while a page
 * starts and an error view with a reload button. newInstance and createArguments put the hub URL,
 * title and colors into arguments. onCreateView loads the hub only if it passes a filter accepting
 * https URLs on the hub's host or on any ContentHub trusted host, and that filter then gates every
 * later navigation. Back, from the icon or a key, first steps back in the web history and leaves
 * the fragment only when there is none. Refused URLs open through NavigationUtils with a hub URL
 * rebuilt from the arguments as the fallback.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.PullSpinner;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.hub.internal.web.HubWebviewWrapper;

public class HubWebviewFragment extends CricketBaseFragment implements HubWebviewListener, HubListener {
    private View barView;
    private View errorView;
    private StylingImageView backIcon;
    /**
     * The same listener is attached to the web view and to the root view, so back keys are handled
     * whichever of them has focus.
     */
    private final View.OnKeyListener keyListener = new HubBackKeyListener(this);
    private PullSpinner refreshSpinner;
    private String sourceOverride;
    private TextView titleView;
    private String titleOverride;
    /**
     * Null until onCreateView accepts the hub URL, and null again after onDestroyView.
     */
    HubWebviewWrapper webview;

    private void updateTitle() {
        String title;
        if (this.titleOverride == null) {
            title = this.webview.webView.getTitle();
        } else {
            title = this.titleOverride;
        }
        // An empty title, or one that looks like a URL, is shown as "". Because the null check is
        // on the override, an empty override also yields "".
        if (TextUtils.isEmpty(title) || StringUtils.isUrl(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(this.sourceOverride)) {
            // Only the first non-empty title is kept; e.g. "Live Scores" becomes sourceOverride
            // and later titles do not replace it, since onNavigationRequested uses it as the
            // return title.
            this.sourceOverride = title;
        }
        this.titleView.setText(title);
    }

    private void updateBackIcon() {
        // With no web view there is no history, so the icon gets the leave-fragment resource.
        boolean hasBackHistory = this.webview == null ? false : this.webview.canGoBack();
        int resId = hasBackHistory ? 2131297311 : 2131297312;
        this.backIcon.setImageResource(resId);
    }

    public static HubWebviewFragment newInstance(String hub, String title, Integer barColor, Integer textColor) {
        HubWebviewFragment fragment = new HubWebviewFragment();
        Bundle args = new Bundle();
        args.putString("host", hub);
        args.putString("title_override", title);
        // Colors are stored only when given, and onCreateView treats -1 as absent, so a color
        // whose int value is -1 can never be applied.
        if (barColor != null) {
            args.putInt("bar_color", barColor.intValue());
        }
        if (textColor != null) {
            args.putInt("bar_text_color", textColor.intValue());
        }
        fragment.setArguments(args);
        return fragment;
    }

    /** The arguments of a hub page given by a hub link's launch parameters (kept as "action_parameters"). */
    static Bundle createArguments(GameLaunchParams params) {
        // Reuses newInstance's packing through a throwaway fragment, then adds the launch
        // parameters under "action_parameters".
        Bundle args = newInstance(params.url, params.title, params.barColor, params.barTextColor).getArguments();
        args.putSerializable("action_parameters", params);
        return args;
    }

    // Returns whether the web view handled the back navigation
    boolean goBack() {
        if (this.webview != null && this.webview.canGoBack()) {
            this.webview.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (this.webview != null) {
            this.webview.callback = null;
            this.webview.destroyWebView();
            this.webview = null;
        }
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903226, container, false);
        this.barView = view.findViewById(2131755650);
        this.titleView = (TextView) view.findViewById(2131755162);
        this.backIcon = (StylingImageView) view.findViewById(2131755651);
        this.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The icon steps back in the page history first and hides the keyboard and pops
                // the fragment only when the history is empty.
                if (!HubWebviewFragment.this.goBack()) {
                    ViewUtils2.hideSoftInput(HubWebviewFragment.this);
                    Navigator.back(HubWebviewFragment.this);
                }
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            int barColor = args.getInt("bar_color", -1);
            if (barColor != -1) {
                this.barView.setBackgroundColor(barColor);
            }
            int textColor = args.getInt("bar_text_color", -1);
            if (textColor != -1) {
                this.titleView.setTextColor(textColor);
                this.backIcon.setColorFilter(textColor);
            }
            String hub = args.getString("host");
            if (!TextUtils.isEmpty(hub)) {
                // Uses getHost, which differs from the extractHost call in HubTitleBarFragment.
                final String referrer = StringUtils.getHost(hub);
                Predicate<String> forWhitelisted = TextUtils.isEmpty(referrer) ? null : new Predicate<String>() {
                    @Override
                    public final boolean test(String url) {
                        // Only https URLs ever pass, even on the hub's own host, and the trusted
                        // hosts are fetched from ContentHub on each test.
                        if (url.startsWith("https://")) {
                            if (UrlUtils.isOnDomain(url, referrer)) {
                                return true;
                            }
                            for (String host : ContentHub.get(HubWebviewFragment.this.getContext()).getTrustedHosts()) {
                                if (UrlUtils.isOnDomain(url, host)) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                };
                // The hub URL must pass its own filter; otherwise the web view, spinner and error
                // view stay null and only the back icon works.
                if (forWhitelisted != null && forWhitelisted.test(hub)) {
                    this.webview = (HubWebviewWrapper) view.findViewById(2131755655);
                    this.webview.callback = this;
                    this.titleOverride = args.getString("title_override");
                    updateTitle();
                    this.refreshSpinner = (PullSpinner) view.findViewById(2131755333);
                    this.refreshSpinner.setPullEnabled(false);
                    this.refreshSpinner.setState(2);
                    this.errorView = view.findViewById(2131755652);
                    this.errorView.findViewById(2131755653).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Retry reloads the current page in the wrapped web view.
                            HubWebviewFragment.this.webview.webView.reload();
                        }
                    });
                    this.webview.urlFilter = forWhitelisted;
                    this.webview.loadUrl(hub);
                    this.webview.setOnKeyListener(this.keyListener);
                    updateBackIcon();
                    // The root is made focusable and focused so back keys still reach keyListener
                    // while the web view is hidden.
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                    view.setOnKeyListener(this.keyListener);
                }
            }
        }
        return view;
    }

    @Override
    public final void onTitleChanged() {
        updateTitle();
    }

    @Override
    public final void onProgressChanged(int progress) {
    }

    @Override
    public final void onNavigationRequested(String purl) {
        // sourceOverride is null only before updateTitle first runs, and a null title leaves the
        // refused URL unopened.
        String title = this.sourceOverride;
        String hub = getArguments().getString("host");
        int barColor = getArguments().getInt("bar_color", -1);
        int textColor = getArguments().getInt("bar_text_color", -1);
        // -1 colors map back to null, matching what newInstance received.
        String hubUrl = new HubUrlBuilder(hub, title, barColor == -1 ? null : Integer.valueOf(barColor), textColor == -1 ? null : Integer.valueOf(textColor)).build();
        if (title != null) {
            NavigationUtils.openUrl(this, purl, hubUrl, title);
        }
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        // While a load is pending, nothing changes. Otherwise the spinner hides, and then either
        // the web view is shown and focused or the error view is shown with focus on the root.
        if (!this.webview.loadPending) {
            this.refreshSpinner.setVisibility(8);
            if (isLoading) {
                this.errorView.setVisibility(8);
                this.webview.setVisibility(0);
                this.webview.requestFocus();
                return;
            }
            getView().requestFocus();
            this.webview.setVisibility(8);
            this.errorView.setVisibility(0);
        }
    }

    @Override
    public final void onPageStarted() {
        updateTitle();
        updateBackIcon();
        this.errorView.setVisibility(8);
        // Both content views hide behind the spinner, and focus moves to the root so back keys
        // still work.
        this.webview.setVisibility(8);
        this.refreshSpinner.setVisibility(0);
        getView().requestFocus();
    }

    @Override
    public final void onPageFinished() {
        updateBackIcon();
    }

    // The wrapper's page events (HubListener), as this fragment's listener takes them.

    @Override
    public final void onTitleReceived() {
        onTitleChanged();
    }

    /** Every link the page follows; those the filter refuses open elsewhere. */
    @Override
    public void onUrlChanged(String url) {
        if (!HubWebviewWrapper.isUrlAllowed(this.webview, url)) {
            onNavigationRequested(url);
        }
    }

    /** A load ended: shown when it committed, else the error view. */
    @Override
    public void onStateChanged(boolean active, String url) {
        onLoadingChanged(active);
        onPageFinished();
    }

    @Override
    public final void onProgressUpdated(int progress) {
        onProgressChanged(progress);
    }

    @Override
    public void onShow() {
        onPageStarted();
    }

    /** The history changed. */
    @Override
    public final void onHide() {
        updateBackIcon();
    }
}
