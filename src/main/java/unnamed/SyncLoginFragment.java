/*
 * Runs the sign-in screen, made of login options, a loading indicator and a web view container
 * whose visibility follows the state field through applyViewState. onItemSelected starts either
 * the Play services account picker or a web login. Web logins go through loginWithUrl, which loads
 * an account page or submits an AuthRequest, and both paths end in handleRedirect, which reads a
 * token from a redirect's URI fragment and passes it to the native account. Only one AuthRequest
 * is current at a time, and resetLogin cancels it, clears session and returns to IDLE. onSuccess
 * and onDone report the outcome to callers of showLogin.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.custom_views.DialogContainer;
import com.opera.android.oauth2.OAuth2Account;

import java.io.Serializable;
import java.util.Map;

public final class SyncLoginFragment extends BaseFragment implements FragmentLifecycle, SyncAccountListener {
    private final SyncLoginClickListener clickListener = new SyncLoginClickListener(this);
    /**
     * Receives events only between onStart and onStop.
     */
    private final SyncEventHandler eventListener = new SyncEventHandler(this);
    /**
     * Selected provider. DelayedLoad compares against it and handleRedirect reads it; resetLogin
     * sets it to null, so a null session means no login is running.
     */
    ProviderInfo session;
    /**
     * SyncEventHandler runs this once the user becomes logged in. clearBackStack nulls it, and
     * onLeave treats a non-null value as a caller still waiting for the result.
     */
    Runnable onSuccess;
    /**
     * Runs when the user leaves or backs out; runOnDone skips it when it is null.
     */
    Runnable onDone;
    FeedAdContainer webViewHolder;
    private FrameLayout webContainer;
    /**
     * The only request allowed to change this fragment; every AuthRequest callback compares itself
     * with this field before acting.
     */
    AuthRequest authRequest;
    /**
     * Pop-up web view created by onCreateWindow; while it exists, the web view that opened it is
     * hidden.
     */
    private WebView transportWebView;
    String fragmentName;
    /**
     * Holds one of the LoginState constants; applyViewState maps it to the visibility of the three
     * views.
     */
    int state = LoginState.IDLE;
    View loadingView;
    private ViewGroup loginOptionsView;
    private boolean closeAll;
    /**
     * Account chosen in the system picker. startWebLogin clears it, so an err_code of 405 in
     * handleRedirect can tell whether a picked account was rejected.
     */
    private Account selectedAccount;

    public SyncLoginFragment() {
        super(R.layout.sync_dialog_fragment, R.string.sync_sign_in_account_created_summary);
        LayerHelper.getHelper();
    }

    /**
     * onSuccess is cleared first so that a later onLeave cannot run the success path again.
     * popBackStackImmediate pops synchronously, so the loop ends when the count reaches zero.
     */
    final void clearBackStack() {
        onSuccess = null;
        android.support.v4.app.FragmentManager bs = getFragmentManager();
        while (bs.getBackStackEntryCount() > 0) {
            bs.popBackStackImmediate();
        }
    }

    final void runOnDone() {
        if (this.onDone != null) {
            this.onDone.run();
        }
    }

    final void showError() {
        showToast(getResources().getString(R.string.error_unknown));
    }

    /**
     * onCreateView reads these arguments unless a saved state bundle is given.
     */
    public static SyncLoginFragment newInstance(String fragmentName, boolean closeAll) {
        SyncLoginFragment f = new SyncLoginFragment();
        Bundle args = new Bundle();
        args.putString("fragment_name", fragmentName);
        args.putBoolean("close_all_key", closeAll);
        f.setArguments(args);
        return f;
    }

    /**
     * Clearing selectedAccount means a second 405 error ends in the error toast instead of another
     * web login retry.
     */
    private void startWebLogin(boolean startSignup) {
        this.selectedAccount = null;
        ensureWebView();
        loginWithUrl(this.session.name, null, startSignup);
    }

    /**
     * Builds an explicit Play services account chooser intent limited to "com.google" accounts,
     * with every other option set to null, false or 0. onItemSelected builds it twice: once to
     * check that some activity handles it, and once to start it.
     */
    private static Intent createAccountPickerIntent() {
        String[] accountTypes = {"com.google"};
        Intent intent = new Intent();
        AppUtils.checkArgument(true, "We only support hostedDomain filter for account chip styled account picker");
        intent.setAction("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
        intent.setPackage("com.google.android.gms");
        intent.putExtra("allowableAccounts", (Serializable) null);
        intent.putExtra("allowableAccountTypes", accountTypes);
        intent.putExtra("addAccountOptions", (Bundle) null);
        intent.putExtra("selectedAccount", (Parcelable) null);
        intent.putExtra("alwaysPromptForAccount", false);
        intent.putExtra("descriptionTextOverride", (String) null);
        intent.putExtra("authTokenType", (String) null);
        intent.putExtra("addAccountRequiredFeatures", (String[]) null);
        intent.putExtra("setGmsCoreAccount", false);
        intent.putExtra("overrideTheme", 0);
        intent.putExtra("overrideCustomTheme", 0);
        intent.putExtra("hostedDomainFilter", (String) null);
        return intent;
    }

    /**
     * Cancelling the previous request before replacing it keeps at most one request current; the
     * new one goes to the app's request queue at once.
     */
    void setAuthRequest(AuthRequest request) {
        if (this.authRequest != null) {
            this.authRequest.cancel();
        }
        this.authRequest = request;
        AppContext.getRequestQueue().submit(this.authRequest);
    }

    /**
     * Fetches a token on the task executor; the result returns through GoogleTokenCallback on this
     * fragment.
     */
    private void startGoogleLogin(Account account) {
        GoogleTokenCallback callback = new GoogleTokenCallback(this);
        TaskExecutor.execute(new GoogleTokenTask(getActivity(), account, callback), new Void[0]);
    }

    void loginWithUrl(String provider, String token, boolean startSignup) {
        this.state = LoginState.LOGIN_URL;
        if ("opera".equals(provider)) {
            // Without a token, the login or sign-up page opens directly in the web view, and
            // loadUrl moves the state on to LOADING_URL. With a token, the login URL is first
            // fetched through an AuthRequest and the state stays LOGIN_URL until it answers.
            if (token == null) {
                loadUrl(startSignup ? AccountUrls.buildSignupUrl() : AccountUrls.buildLoginUrl(token), AccountUrls.getHeaders());
            } else {
                setAuthRequest(new AuthRequest(this, AccountUrls.buildLoginUrl(token)));
            }
        } else {
            // Every other provider goes through an AuthRequest for the social login URL, e.g.
            // "google" with a Play services token, or a web login with a null token.
            setAuthRequest(new AuthRequest(this, AccountUrls.buildSocialLoginUrl(provider, token)));
        }
        applyViewState();
    }

    /**
     * The state is set to LOADING_URL before anything loads. If no web view exists yet, one is
     * created and the load is posted 10 ms later as a DelayedLoad tied to the current session.
     * Otherwise the holder's loaded flag is cleared and the URL loads at once, with headers only
     * when some are given.
     */
    void loadUrl(String url, Map<String, String> headers) {
        this.state = LoginState.LOADING_URL;
        applyViewState();
        if (this.webViewHolder == null) {
            ensureWebView();
            this.webViewHolder.adView.postDelayed(new DelayedLoad(this, this.session, url, headers), 10);
        } else if (headers == null) {
            this.webViewHolder.loaded = false;
            this.webViewHolder.adView.loadUrl(url);
        } else {
            this.webViewHolder.loaded = false;
            this.webViewHolder.adView.loadUrl(url, headers);
        }
    }

    /**
     * Takes the fragment part of a redirect URL. It returns true when it consumed the redirect:
     * with no session, with any err_code, or with a token. It returns false when no token is
     * present, so the caller goes on with the URL.
     */
    boolean handleRedirect(String s) {
        if (this.session == null) {
            return true;
        }
        String err = StringUtils.getParam(s, "err_code");
        if (err != null) {
            // A 405 with a picked account retries through the web login. Any other code, a 405
            // with no picked account, or a value that is not a number shows the generic error and
            // resets.
            try {
                switch (Integer.parseInt(err)) {
                    case 405:
                        // Fall back to the web login when a picked Google account was rejected
                        if (this.selectedAccount != null) {
                            startWebLogin(false);
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
            }
            showError();
            resetLogin();
            return true;
        }
        String token = StringUtils.getParam(s, "token");
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        String str = "";
        String email = StringUtils.getParam(s, "email");
        String username = StringUtils.getParam(s, "username");
        String displayName = StringUtils.getParam(s, "fullname");
        // The login name prefers username, then email, and otherwise stays empty.
        if (!TextUtils.isEmpty(username)) {
            str = username;
        } else if (!TextUtils.isEmpty(email)) {
            str = email;
        }
        this.state = LoginState.TOKEN_RECEIVED;
        // The provider name is recorded on the account state. The sync manager's OAuth2Account is
        // created on first use and given the name and token; without a native handle, its observer
        // is notified with false instead.
        AccountState accountState = AppContext.accountState();
        accountState.loginUrl = this.session.name;
        SyncManager syncManager = AppContext.getSyncManager();
        if (syncManager.account == null) {
            syncManager.account = new OAuth2Account(SyncManager.getObserver(syncManager));
        }
        OAuth2Account account = syncManager.account;
        if (account.nativeHandle != 0L) {
            account.nativeLoginWithToken(account.nativeHandle, str, token);
        } else if (account.observer != null) {
            account.observer.onAccountUpdated(account, false);
        }
        applyViewState();
        return true;
    }

    void showToast(String msg) {
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(getActivity(), msg, 1).show();
    }

    /**
     * Returns true only when it created the holder. The new web view gets a SyncWebViewClient, so
     * each navigation is checked for a login redirect.
     */
    private boolean ensureWebView() {
        if (this.webViewHolder != null) {
            return false;
        }
        this.webViewHolder = new FeedAdContainer(getActivity(), this.webContainer, this);
        this.webViewHolder.adView.setWebViewClient(new SyncWebViewClient(this));
        return true;
    }

    /**
     * Destroys the pop-up and makes the first child of webContainer visible again; onCreateWindow
     * hid the opener when it added the pop-up.
     */
    private void removeWebView() {
        this.webContainer.removeView(this.transportWebView);
        this.transportWebView.destroy();
        this.transportWebView = null;
        this.webContainer.getChildAt(0).setVisibility(View.VISIBLE);
    }

    /**
     * The pop-up goes first. The main web view is then detached from its parent, emptied, its
     * holder's jsInterface unregistered from the event bus, and destroyed. Nulling the holder lets
     * a later loadUrl build a new one.
     */
    @Override
    public final void onDestroy() {
        if (this.transportWebView != null) {
            removeWebView();
        }
        if (this.webViewHolder != null) {
            ConfiguredWebView webView = this.webViewHolder.adView;
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            EventBus.unregister(this.webViewHolder.adLoader.jsInterface);
            webView.destroy();
            this.webViewHolder = null;
        }
        super.onDestroy();
    }

    /**
     * Inflates the header and the phone or tablet content, and keeps the three views that
     * applyViewState toggles. The sign-in buttons all share one click listener; the e-mail buttons
     * are wired only in the tablet layout.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.sync_header, this.contentContainer);
        inflater.inflate(AppUtils.isTablet() ? R.layout.sync_dialog_main_content_tablet : R.layout.sync_dialog_main_content, (ViewGroup) rootView.findViewById(R.id.sync_content_layout), true);
        this.loadingView = rootView.findViewById(R.id.sync_loading);
        this.webContainer = (FrameLayout) rootView.findViewById(R.id.webContainer);
        this.loginOptionsView = (ViewGroup) rootView.findViewById(R.id.sync_login_options);
        rootView.findViewById(R.id.sign_in_facebook_button).setOnClickListener(this.clickListener);
        rootView.findViewById(R.id.sign_in_google_button).setOnClickListener(this.clickListener);
        if (AppUtils.isTablet()) {
            rootView.findViewById(R.id.use_email_button).setOnClickListener(this.clickListener);
            rootView.findViewById(R.id.create_email_account).setOnClickListener(this.clickListener);
        }
        ViewUtils2.setClickableSpan((TextView) rootView.findViewById(R.id.sync_eula_text), new LinkSpan(ContextCompat.getColor(getActivity(), R.color.link_blue), ContextCompat.getColor(getActivity(), R.color.sync_dialog_text_pressed), LinkType.EULA), "_SYNC_LINK_");
        // Saved state takes precedence over the arguments set by newInstance.
        Bundle args = savedInstanceState;
        if (args == null) {
            args = getArguments();
        }
        this.fragmentName = args.getString("fragment_name");
        this.closeAll = args.getBoolean("close_all_key");
        // Back presses go to SyncLoginBackPressListener only on phones with closeAll set.
        if (this.closeAll && DensityUtils.isPhone()) {
            ((DialogContainer) rootView).backPressListener = new SyncLoginBackPressListener(this);
        }
        return rootView;
    }

    @Override
    public final void onDismiss() {
    }

    /**
     * Code 1000 is the account picker started in onItemSelected: RESULT_OK (-1) stores the chosen
     * account and fetches its token, and any other result resets. Code 1001 is the recovery flow
     * from GoogleTokenCallback: success retries with the stored account, and failure falls back to
     * the web login.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == -1) {
                    this.selectedAccount = new Account(data.getStringExtra("authAccount"), data.getStringExtra("accountType"));
                    startGoogleLogin(this.selectedAccount);
                    return;
                }
                resetLogin();
                return;
            case 1001:
                if (resultCode == -1) {
                    startGoogleLogin(this.selectedAccount);
                    return;
                } else {
                    startWebLogin(false);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A session preset by RunnableAccountListener starts its login as soon as the view exists.
        if (this.session != null) {
            onItemSelected(this.session, false);
        }
        updateLayoutMargins(getResources().getConfiguration());
    }

    /**
     * Only a non-dialog window opened by a user gesture is allowed. The new web view is added to
     * the opener's parent while the opener is hidden, then handed back through the
     * WebViewTransport message. Returning true tells the web view that a window was created.
     */
    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (isDialog || !isUserGesture) {
            return false;
        }
        this.transportWebView = new ConfiguredWebView(view.getContext(), new WebChromeClientBase(null));
        this.transportWebView.setWebViewClient(new LoginWebViewClient(this, "SyncLoginFragment_blank"));
        ViewGroup parent = (ViewGroup) view.getParent();
        view.setVisibility(View.GONE);
        parent.addView(this.transportWebView);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(this.transportWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public final void onCloseWindow(WebView window) {
        if (window == this.transportWebView) {
            removeWebView();
        }
    }

    /**
     * A screen event is posted first, then the provider kind decides the path. GOOGLE uses the
     * system account picker when some activity handles its intent, and the web login otherwise.
     * WEBVIEW goes straight to the web login, with the popup flag used as the sign-up choice.
     */
    @Override
    public final void onItemSelected(ProviderInfo item, boolean popup) {
        this.session = item;
        EventBus.post(new ScreenEvent(this.session.name, ScreenEventType.SYNC_LOGIN));
        switch (this.session.kind) {
            case GOOGLE:
                this.state = LoginState.GOOGLE_PICKER;
                Context context = getContext();
                boolean isAvailable = !context.getPackageManager().queryIntentActivities(createAccountPickerIntent(), 0).isEmpty();
                if (isAvailable) {
                    startActivityForResult(createAccountPickerIntent(), 1000);
                    break;
                } else {
                    startWebLogin(popup);
                    break;
                }
            case WEBVIEW:
                startWebLogin(popup);
                break;
        }
        applyViewState();
    }

    /**
     * An open pop-up is closed first, and a swipe stops there. Otherwise these checks run in
     * order: a waiting onSuccess caller gets onDone and the stack is popped; an active login is
     * reset to the options; closeAll runs onDone and pops everything; and only an idle standalone
     * screen is closed.
     */
    public final void onLeave(boolean fromSwipe) {
        ViewUtils2.hideSoftInput(this);
        if (this.transportWebView != null) {
            this.loadingView.setVisibility(View.GONE);
            removeWebView();
            if (fromSwipe) {
                return;
            }
        }
        if (this.onSuccess != null) {
            runOnDone();
            clearBackStack();
        } else if (this.state != LoginState.IDLE) {
            resetLogin();
        } else if (this.closeAll) {
            runOnDone();
            clearBackStack();
        } else {
            close();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutMargins(newConfig);
    }

    /**
     * In portrait (orientation 1), the login buttons are laid out vertically. Tablets give the
     * upper text and the e-mail button fixed margins and return early; on phones, the bottom
     * separator shows only in portrait.
     */
    private void updateLayoutMargins(Configuration config) {
        View viewChild;
        ViewGroup.MarginLayoutParams lp;
        boolean isVertical = config.orientation == 1;
        ((LinearLayout) this.loginOptionsView.findViewById(R.id.sync_login_buttons_vert_hor)).setOrientation(isVertical ? 1 : 0);
        viewChild = this.loginOptionsView.findViewById(R.id.sign_in_facebook_button);
        lp = (ViewGroup.MarginLayoutParams) viewChild.getLayoutParams();
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.sync_login_button_spacing_exception);
        viewChild.setLayoutParams(lp);
        lp = (ViewGroup.MarginLayoutParams) this.loginOptionsView.findViewById(R.id.sign_in_google_button).getLayoutParams();
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.sync_login_button_spacing_exception);
        if (AppUtils.isTablet()) {
            viewChild = this.loginOptionsView.findViewById(R.id.sync_text_upper);
            lp = (ViewGroup.MarginLayoutParams) viewChild.getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.sync_text_margin_tablet);
            lp.bottomMargin = lp.topMargin;
            viewChild.setLayoutParams(lp);
            viewChild = this.loginOptionsView.findViewById(R.id.use_email_button);
            lp = (ViewGroup.MarginLayoutParams) viewChild.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.sync_text_bottom_margin_tablet);
            viewChild.setLayoutParams(lp);
            return;
        }
        this.loginOptionsView.findViewById(R.id.sync_text_bottom_separator).setVisibility(isVertical ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps each state to which of the options, the loading indicator and the web container are
     * visible; unknown values leave the views as they are. The web container shows only in
     * LOADING_URL and PAGE_LOADED.
     */
    final void applyViewState() {
        switch (this.state) {
            case LoginState.IDLE:
                this.loginOptionsView.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.webContainer.setVisibility(View.GONE);
                return;
            case LoginState.GOOGLE_PICKER:
            case LoginState.LOGIN_URL:
            case LoginState.TOKEN_RECEIVED:
                this.loginOptionsView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.VISIBLE);
                this.webContainer.setVisibility(View.GONE);
                return;
            case LoginState.LOADING_URL:
                this.loginOptionsView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.VISIBLE);
                this.webContainer.setVisibility(View.VISIBLE);
                return;
            case LoginState.PAGE_LOADED:
                this.loginOptionsView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                this.webContainer.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * Returns to the options and forgets the provider, so a pending DelayedLoad is dropped and
     * later redirects are consumed without effect. It cancels the current AuthRequest and stops
     * the web view but keeps it for reuse.
     */
    final void resetLogin() {
        this.state = LoginState.IDLE;
        applyViewState();
        this.session = null;
        if (this.authRequest != null) {
            this.authRequest.cancel();
            this.authRequest = null;
        }
        if (this.webViewHolder != null) {
            this.webViewHolder.adView.stopLoading();
        }
    }

    /**
     * Entry point for callers: opens the account dialog, and a choice there opens a new login
     * fragment carrying these callbacks through RunnableAccountListener.
     */
    public static void showLogin(Runnable successRunnable, Runnable cancelRunnable) {
        SyncAccountsDialog dialog = SyncAccountsDialog.newInstance(false);
        dialog.listener = new RunnableAccountListener(successRunnable, cancelRunnable);
        EventBus.post(new ShowDialogEvent(dialog));
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.register(this.eventListener);
        AppContext.accountState();
        // When the user is already logged in, the back stack is cleared on a later main thread
        // turn rather than inside onStart.
        if (SyncManager.isLoggedIn()) {
            MainThread.post(new ClearBackStackRunnable(this));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.unregister(this.eventListener);
    }
}
