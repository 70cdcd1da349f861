/*
 * Answers a script prompt dialog by loading a URL on the page with code 106. Confirming loads
 * confirmUrl with the user's input filled in. Cancelling loads cancelUrl as given. Either action
 * is skipped when its URL is null.
 */
package unnamed;

final class PromptCallback implements JsDialogResult {
    final PageController page;
    final String confirmUrl;
    final String cancelUrl;

    PromptCallback(PageController pageController, String confirmUrl, String cancelUrl) {
        page = pageController;
        this.confirmUrl = confirmUrl;
        this.cancelUrl = cancelUrl;
    }

    @Override
    public final void onConfirm(String input) {
        if (confirmUrl != null) {
            String template = confirmUrl;
            // The input replaces the first "%s" and the text after it is kept. E.g.
            // "a?q=%s&x=1" with "hi" gives "a?q=hi&x=1".
            int offset = template.indexOf("%s", 0);
            // A null input, or a template without "%s", leaves the template unchanged.
            String url = offset >= 0 && input != null ? template.substring(0, offset) + input + template.substring(offset + 2) : template;
            PageController.access$2200(page, url, page.nativePtr, 106);
        }
    }

    @Override
    public final void onCancel() {
        if (cancelUrl != null) {
            PageController.access$2200(page, cancelUrl, page.nativePtr, 106);
        }
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }
}
