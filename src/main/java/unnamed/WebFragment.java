/*
 * Base fragment that shows one HTTPS page in a web view, with a close button and a smoothed
 * progress bar. The address comes from the "url" argument that createArguments builds.
 * onViewCreated wires up the views, a listener that feeds load events to the smoother, and a link
 * filter; onDestroyView takes them down. Back first walks the web history and then closes the host
 * activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.ProgressBar;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.hub.internal.web.HubWebviewWrapper;

public abstract class WebFragment extends TrackedFragment implements BackHandler
{
    // Path segments of the pages the URL filter lets through
    private static final String[] LEGAL_PATHS = {"privacy", "terms", "eula"};

    HubWebviewWrapper webview;
    ProgressBar progressBar;
    /**
     * Checks progressBar because onDestroyView sets it to null while the smoother lives as long as
     * the fragment.
     */
    protected final ProgressSmoother progress = new ProgressSmoother((value, complete) -> {
        if (progressBar != null) {
            progressBar.setProgress(value, true);
            if (complete) {
                progressBar.markComplete();
            }
        }
    });
    private String url;
    private StylingImageView closeButton;

    /**
     * Pairs with onViewCreated, which reads the same "url" key.
     */
    protected static Bundle createArguments(String str)
    {
        Bundle bundle = new Bundle();
        bundle.putString("url", str);
        return bundle;
    }

    public WebFragment(FragmentType fragmenttype)
    {
        super(fragmenttype);
    }

    @Override
    public final boolean isBackEnabled()
    {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return layoutinflater.inflate(R.layout.web_fragment, viewgroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        closeButton = (StylingImageView)view.findViewById(R.id.web_close_button);
        closeButton.setOnClickListener(new BackClickListener(this));
        progressBar = (ProgressBar)view.findViewById(R.id.web_progress);
        progressBar.setColors(ThemeUtils.getAccentColor(), ThemeUtils.getAccentColorAlpha(), 0);
        webview = (HubWebviewWrapper)view.findViewById(R.id.web_view);
        // Show, progress and state events arrive here and drive the progress smoother.
        webview.callback = new WebFragmentHubListener(this, (byte)0);
        // Accepts secure links on the auth domain whose path contains one of the legal pages
        webview.urlFilter = link -> {
            // Each path segment must equal a listed name exactly, so a segment "terms" passes and
            // "terms-of-use" does not.
            if (link.startsWith("https://") && UrlUtils.isOnDomain(link, "browser.example"))
            {
                for (String segment : UrlUtils.getPathSegments(link))
                {
                    for (String legalPath : LEGAL_PATHS)
                    {
                        if (segment.equals(legalPath))
                        {
                            return true;
                        }
                    }
                }
            }
            return false;
        };
        // Reuses the bundle parameter for the arguments; saved state is not read.
        bundle = getArguments();
        if (bundle != null)
        {
            url = bundle.getString("url");
            // A missing or non-HTTPS url leaves the web view empty.
            if (url != null && url.startsWith("https://"))
            {
                webview.loadUrl(url);
            }
        }
    }

    final void onCloseClicked()
    {
        onBackPressed();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resumed after super.onResume and paused before super.onPause, so the page runs only
        // while the fragment is active.
        webview.resumeWebView();
    }

    @Override
    public void onPause()
    {
        webview.pauseWebView();
        super.onPause();
    }

    @Override
    public void onDestroyView()
    {
        closeButton.setOnClickListener(null);
        closeButton = null;
        // The callback is cleared before webview becomes null, because
        // WebFragmentHubListener.onStateChanged reads fragment.webview.
        webview.callback = null;
        webview.destroyWebView();
        // The view references are dropped because the fragment can outlive its view.
        webview = null;
        progressBar = null;
        super.onDestroyView();
    }

    @Override
    public final boolean onBackPressed()
    {
        // The null check covers a Back press after onDestroyView.
        if (webview != null && webview.canGoBack())
        {
            webview.goBack();
        } else
        {
            ((ActivityCloser)getActivity()).close();
        }
        // Always reports Back as handled.
        return true;
    }
}
