/*
 * The two renderers; each BackendKind names one of them.
 */
package unnamed;

public enum RenderBackend {
    OBML, Webview
}
