/*
 * Splits providers into the one tagged GOOGLE and those tagged WEBVIEW.
 */
package unnamed;

enum ProviderKind
{
    GOOGLE, WEBVIEW
}
