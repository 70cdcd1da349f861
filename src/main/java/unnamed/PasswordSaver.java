/*
 * Injects the raw password_remember script into http and https pages and handles the credentials
 * it sends back. On each page start the URL is reduced to its origin, and the stored credentials
 * for that origin are embedded in the script. Per-instance tokens from UUIDs and callback names
 * from a SecureRandom are substituted into the script as well. Script runs only while saving is
 * enabled, a flag refreshed on settings events. Credential offers arrive through
 * PasswordJsInterface and are checked against javaToJsToken.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.net.URL;
import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

public final class PasswordSaver {
    /**
     * The script receives jsToJavaToken, which Java passes whenever it invokes the page callbacks,
     * and javaToJsToken, which is the value the script must send back through PasswordAPI.
     */
    final String javaToJsToken = UUID.randomUUID().toString();
    final String jsToJavaToken = UUID.randomUUID().toString();
    /**
     * The name is "____uicb" followed by the absolute value of a random int. random is static, so
     * it is initialized before any instance field initializer here runs, even though it is
     * declared further down.
     */
    final String userInteractionCallback =
            (((("____") + ("uicb")) + Math.abs(PasswordSaver.random.nextInt())));
    private final String pageLoadCallback = "____plscb" + Math.abs(random.nextInt());
    final PasswordSaveHost host;
    public final PasswordRefreshListener jsInterface = new PasswordRefreshListener(this, (byte) 0);
    String pageUrl;
    /**
     * Calls the page's user-interaction callback if the script has defined it; onPageStarted posts
     * this through the host.
     */
    private final Runnable loadRunnable = new Runnable() {
        @Override
        public final void run() {
            runScript(String.format("if (window['%s']) " +
                    "window['%s']('%s');", userInteractionCallback,
                    userInteractionCallback, jsToJavaToken));
        }
    };
    private static final Random random = new SecureRandom();
    boolean enabled;
    /**
     * The template is read once and shared by all instances; every page start fills its
     * placeholders into a new string.
     */
    private static String cachedScript;

    @SuppressLint("AddJavascriptInterface")
    public PasswordSaver(PasswordSaveHost host) {
        this.host = host;

        this.host.getWebView().addJavascriptInterface(new PasswordJsInterface(this, (byte) 0),
                "PasswordAPI");

        EventBus.register(jsInterface);
        updateEnabled();
    }

    final void updateEnabled() {
        this.enabled = AppEnvironment.getSettingsManager().isPasswordSavingEnabled();
    }

    /**
     * Backslashes are escaped before single quotes so that the added backslashes are not doubled
     * again; a'b becomes a\'b.
     */
    private static String escapeForSingleQuotes(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    final void runScript(String script) {
        if (this.enabled) {
            // tryEvaluate is tried first, and when it returns false the script runs by loading a
            // javascript: URL instead.
            if (this.host.getWebView().tryEvaluate(script)) {
                return;
            }

            host.getWebView().loadUrl("javascript:" + script);
        }
    }

    public final void onPageLoaded() {
        runScript(String.format("if (window['%s']) " +
                "window['%s']('%s');", this.pageLoadCallback,
                this.pageLoadCallback, this.jsToJavaToken));
    }

    public final void onPageStarted(String pageUrl) {
        if ((StringUtils.isNullOrEmpty(pageUrl))) {
            this.host.dismissDialog();
            return;
        }

        // Reduce the page URL to its http(s) origin.
        String origin = null;
        URL url = StringUtils.toUrl(pageUrl);
        if (url != null && ("http".equals(url.getProtocol()) ||
                "https".equals(url.getProtocol()))) {
            int portOrDefault = url.getPort() == -1 ?
                    url.getDefaultPort() : url.getPort();
            StringBuilder sb = new StringBuilder();
            sb.append(url.getProtocol()).append("://").append(url.getHost());
            sb.append(portOrDefault == url.getDefaultPort() ?
                    "" : ":" + url.getPort());
            origin = sb.toString();
        }

        this.pageUrl = origin;
        // A null origin dismisses any open dialog and injects nothing.
        if (this.pageUrl != null) {
            host.postTask(loadRunnable);

            if (cachedScript == null) {
                cachedScript = FileUtils.readRawResource(AppContext.getContext(), R.raw.password_remember);
            }

            String creds = CacheIndex.getCredentialsJson(this.pageUrl);

            // None of the values substituted by replaceAll contains $ or a backslash, which
            // replaceAll would treat specially. The credentials use plain replace and are escaped
            // to sit inside the single quotes that take the place of the quoted placeholder.
            String script = cachedScript.replaceAll("PARAM_JAVA_TO_JS_TOKEN", jsToJavaToken)
                    .replaceAll("PARAM_JS_TO_JAVA_TOKEN", javaToJsToken)
                    .replaceAll("PARAM_USER_INTERACTION_CB", userInteractionCallback)
                    .replaceAll("PARAM_PAGE_LOAD_STARTED_CB", pageLoadCallback)
                    .replace("\"PARAM_CREDENTIALS\"", "'" + escapeForSingleQuotes(creds) + "'");
            this.runScript(script);
        } else {
            this.host.dismissDialog();

        }
    }
}
