/*
 * Maps each backend kind to the renderer it uses; both Webview kinds share the Webview renderer.
 */
package unnamed;

public enum BackendKind {
    OBML(RenderBackend.OBML),
    WebviewTurbo(RenderBackend.Webview),
    WebviewDirect(RenderBackend.Webview);

    public final RenderBackend renderer;

    BackendKind(RenderBackend renderer) {
        this.renderer = renderer;
    }
}
