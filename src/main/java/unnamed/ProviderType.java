/*
 * Keys the providers map in ProviderRegistry, one entry per token provider.
 */
package unnamed;

public enum ProviderType {
	NEWS_SERVER,
	APPSFLYER
}
