/*
 * Test page whose title and URL are built from its index and which shows that index in a label.
 * Every page from one provider returns the same container and writes to the same label, so the
 * last page to call showTestText or clearTestText decides what appears. Navigation and closing are
 * always refused, and the lifecycle calls do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class TestPage implements NavigationEntry2 {
    final TestPageProvider owner;
    private final int index;
    private boolean isEnabled;

    public TestPage(TestPageProvider owner, int index, boolean isPrivate) {
        this.owner = owner;
        this.index = index;
        this.isEnabled = isPrivate;
    }

    @Override
    public void setCallback(PageCallback callback) { }

    @Override
    public View getView() {
        // This container belongs to the provider, not to the page, so it is the same view for
        // every page.
        return this.owner.container;
    }

    @Override
    public String getTitle() {
        return "Test " + this.index;
    }

    @Override
    public String getUrl() {
        return "operaui://test?" + this.index;
    }

    @Override
    public void showTestText() {
        TextView textView = this.owner.label;
        StringBuilder builder = new StringBuilder();
        builder.append("Test ").append(this.index);
        String text = builder.toString();
        textView.setText(text);
    }

    @Override
    public void clearTestText() {
        TextView textView = this.owner.label;
        String s = "";
        textView.setText(s);
    }

    @Override
    public void setResultListener(ResultListener listener) {
        // Attaches the listener to the shared container through BufferUtils with the argument -1.
        BufferUtils.attachView(this.owner.container, -1, listener);
    }

    @Override
    public boolean isClosable() { return false; }

    @Override
    public void onPause() { }

    @Override
    public void onResume() { }

    @Override
    public boolean canGoBack() { return false; }

    @Override
    public boolean canGoForward() { return false; }

    @Override
    public boolean hasFavicon() { return false; }
}
