package unnamed;

final class FailureRetryListener implements ActionListener {
    FailureRetryListener(HubWebviewFragment fragment) {
        this.fragment = fragment;
    }

    final HubWebviewFragment fragment;

    @Override
    public final void onAction() {
        fragment.webview.webView.reload(); // as the fragment's error view's reload button does
    }
}
