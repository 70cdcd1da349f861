/*
 * Wraps a WebView hit-test result as the TabFilter that the tab uses for long-press actions on
 * links, images and text fields. Type queries compare the stored hit-test type. The text and URL
 * come either from the result's extra or from a focus-node reply that PullToRefreshWebView
 * supplies. isEmpty reads the page's native text field through the owner's reflective helper.
 */
package unnamed;

import android.text.Editable;
import android.webkit.WebView;

final class HitTestInfo implements TabFilter {
    private final String text;
    private final String url;
    private final int type;
    private final String displayText;
    private final boolean hasContent;
    final PullToRefreshWebView owner;

    public HitTestInfo(PullToRefreshWebView owner, WebView.HitTestResult hitTestResult) {
        // With only a hit-test result, its extra serves as both the text and the URL.
        this(owner, hitTestResult, hitTestResult.getExtra(), hitTestResult.getExtra());
    }

    public HitTestInfo(PullToRefreshWebView owner, WebView.HitTestResult hitTestResult,
                       String text, String url) {
        this.owner = owner;
        this.text = text;
        this.url = url;
        this.type = hitTestResult.getType();
        this.displayText = StringUtils.toDisplayUrl(this.text);
        // isSelectable depends on this flag, so a null or empty URL makes the hit not selectable.
        this.hasContent = !android.text.TextUtils.isEmpty(this.url);
    }

    @Override
    public final boolean isImage() {
        // An image inside a link counts as both an image and a link.
        return this.type == WebView.HitTestResult.IMAGE_TYPE ||
                this.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
    }

    @Override
    public final boolean isLink() {
        return this.type == WebView.HitTestResult.SRC_ANCHOR_TYPE ||
                this.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
    }

    @Override
    public final boolean isSelectable() {
        return this.hasContent;
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final String getAltText() {
        return null;
    }

    @Override
    public final String getExtraText() {
        return this.text;
    }

    @Override
    public final String getDisplayText() {
        return this.displayText;
    }

    @Override
    public final String getUrlText() {
        return this.url;
    }

    @Override
    public final boolean isTextType() {
        return this.type == WebView.HitTestResult.EDIT_TEXT_TYPE;
    }

    @Override
    public final boolean isEmpty() {
        // invokeTextViewMethod returns null when the reflective lookup fails, and that is treated
        // as empty, as is text of zero length.
        Editable editable =
                (Editable) this.owner.invokeTextViewMethod("getEditableText");
        return editable == null || editable.length() == 0;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final boolean isEmailType() {
        return false;
    }

    @Override
    public final TabChangeListener getHost() {
        return this.owner.host;
    }

    @Override
    public final void onAction() {
    }
}
