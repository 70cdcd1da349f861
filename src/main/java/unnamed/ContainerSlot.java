/*
 * Immutable record that ties a WebView container to a slot index and a row and column position.
 */
package unnamed;

import com.opera.android.browser.webview.WebViewContainer;

public final class ContainerSlot {
    final int rowIndex;
    final int columnIndex;
    final WebViewContainer container;
    final int slotIndex;

    /**
     * The trailing byte is ignored; this constructor just delegates to the private one.
     */
    ContainerSlot(WebViewContainer webViewContainer, int i, int i2, int i3, byte b) {
        this(webViewContainer, i, i2, i3);
    }

    /**
     * Arguments come in the order slot, row, column, which differs from the order the fields are
     * declared in.
     */
    private ContainerSlot(WebViewContainer webViewContainer, int i, int i2, int i3) {
        container = webViewContainer;
        slotIndex = i;
        rowIndex = i2;
        columnIndex = i3;
    }
}
