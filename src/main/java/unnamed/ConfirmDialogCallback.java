/*
 * Handles a confirmation dialog's answer. Only a positive result acts: it reruns the pending load
 * with the history step, URLs, request data and load type stored on the PageController.
 */
package unnamed;

final class ConfirmDialogCallback implements DialogCallback {
    final PageController page;

    ConfirmDialogCallback(PageController pageController) {
        this.page = pageController;
    }

    @Override
    public final void onResult(int dialogResult) {
        if (dialogResult == DialogResult.POSITIVE) {
            // Without a delegate the load is not resumed, and a MessageException goes to the crash
            // reporter instead.
            if (this.page.delegate == null) {
                CrashReporter.report(new MessageException("Null delegate"));
            } else {
                PageController.access$2100(this.page, this.page.historyStep, this.page.forceLoad,
                        this.page.currentUrl, this.page.originalUrl, this.page.requestRecord,
                        this.page.requestParams, this.page.loadType);
            }
        }
    }
}
