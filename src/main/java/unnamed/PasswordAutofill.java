/*
 * Injects a password-autofill script into the host's WebView for http and https pages. Before
 * injection it fills in per-instance random tokens and callback names, plus the stored credentials
 * for the page origin as JSON. The constructor registers a PasswordAPI JavaScript bridge and a
 * settings listener, and refreshEnabled copies the save-passwords setting into enabled. Every
 * script goes through runScript, which does nothing while disabled.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.net.URL;
import java.util.Random;
import java.util.UUID;

public final class PasswordAutofill {

	private static final Random random = new Random();

	/**
	 * Read once from the raw resource and then shared by all instances.
	 */
	private static String scriptTemplate;
	private final Runnable reloadTask = new Reloader(this);

	/**
	 * Both tokens and both callback names are fixed for the life of the instance and appear in
	 * every script it runs.
	 */
	final String jsToJavaToken = UUID.randomUUID().toString();
	final String javaToJsToken = UUID.randomUUID().toString();
	final String userInteractionCallback = "____uicb" + Math.abs(random.nextInt());
	private final String pageLoadStartedCallback = "____plscb" + Math.abs(random.nextInt());

	final PasswordAutofillHost host;
	String pageUrl;
	boolean enabled;
	public final SettingsListener settingsListener = new SettingsListener(this);

	@SuppressLint("AddJavascriptInterface")
	public PasswordAutofill(PasswordAutofillHost host) {
		this.host = host;
		this.host.getWebView().addJavascriptInterface(new PasswordJsInterface(this), "PasswordAPI");
		EventBus.register(this.settingsListener);
		this.refreshEnabled();
	}

	void refreshEnabled() {
		this.enabled = AppSettingsHolder.getSettingsManager().isSavePasswordsEnabled();
	}

	public final void setPageUrl(String url) {
		String originUrl = null;
		if (!StringUtils.isEmpty(url)) {
			URL _url = StringUtils.parseUrl(url);
			// Only http(s) pages get an origin: scheme, host and a non-default port
			if (_url != null && ("http".equals(_url.getProtocol()) || "https".equals(_url.getProtocol()))) {
				int port = _url.getPort();
				if (port == -1) port = _url.getDefaultPort();
				originUrl =
						_url.getProtocol() +
						"://" +
						_url.getHost() +
						(port == _url.getDefaultPort() ? "" : ":" + _url.getPort());
			}
			// A null origin, like an empty URL, skips injection and ends in onRefresh.
			this.pageUrl = originUrl;
			if (this.pageUrl != null) {
				this.host.addLoadTask(this.reloadTask);
				if (scriptTemplate == null) {
					scriptTemplate = FileUtils2.readRawResource(
							AppServices.getAppContext(),
							R.raw.password_autofill);
				}

				final String credentials = RuleStore.toJson(this.pageUrl);

				// replaceAll treats its first argument as a regex and its replacement as a
				// pattern, which works for UUIDs and names made of letters, underscores and
				// digits. The credentials placeholder, quotes included, becomes a single-quoted
				// JavaScript string.
				this.runScript(scriptTemplate
						.replaceAll("PARAM_JAVA_TO_JS_TOKEN", this.javaToJsToken)
						.replaceAll("PARAM_JS_TO_JAVA_TOKEN", this.jsToJavaToken)
						.replaceAll("PARAM_USER_INTERACTION_CB", this.userInteractionCallback)
						.replaceAll("PARAM_PAGE_LOAD_STARTED_CB", this.pageLoadStartedCallback)
						.replace("\"PARAM_CREDENTIALS\"", "'" + escapeJsString(String.valueOf(credentials)) + "'"));
				return;
			}
		}
		this.host.onRefresh();
	}

	private static String escapeJsString(String value) {
		final StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			final char c = value.charAt(i);
			if (c == '\'' || c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == '&'
					|| c == (char) 0x2028 || c == (char) 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public final void firePageLoadStarted() {
		// Calls the page-load-started callback, with the Java-to-JS token, only if the injected
		// script defined it.
		this.runScript(String.format("if (window['%s']) window['%s']('%s');",
				this.pageLoadStartedCallback, this.pageLoadStartedCallback, this.javaToJsToken));
	}

	final void runScript(String script) {
		if (this.enabled) {
			final NavigationState webView = this.host.getWebView();
			// Falls back to loading a javascript: URL when runJavascript returns false.
			if (!webView.runJavascript(script)) {
				webView.loadUrl("javascript:" + script);
			}
		}
	}
}
