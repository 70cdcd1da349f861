/*
 * Enumerates two rendering engine choices, OBML and Webview, with no attached data.
 */
package unnamed;

public enum RenderEngine {
    OBML,
    Webview
}
