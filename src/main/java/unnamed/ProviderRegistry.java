/*
 * Builds one token provider per ProviderType and routes token and refresh requests to it by type.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ProviderRegistry {
	private static final String TAG = ProviderRegistry.class.getSimpleName();
	public final Map<ProviderType, TokenProvider> providers = new HashMap();

	public static void init() {
	}

	public ProviderRegistry(Context context) {
		// Each provider's state machine can resume a saved pending action while it is being
		// constructed here.
		this.providers.put(ProviderType.NEWS_SERVER, new NewsServerProvider(context));
		this.providers.put(ProviderType.APPSFLYER, new AppsFlyerProvider(context));
	}

	public final String getToken(ProviderType providerType) {
		// Returns the name the provider was built with, that is the sender id or key string, not a
		// fetched token.
		return this.providers.get(providerType).name;
	}

	public final void refresh(ProviderType providerType) {
		// A null type finds no provider and throws NullPointerException.
		this.providers.get(providerType).refresh();
	}
}
