/*
 * Builds a single white FrameLayout holding a centred TextView, and creates a TestPage for each
 * test URL, taking the page index from the URL's query string. Every page it creates shares that
 * one container and label.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class TestPageProvider implements PageProvider {
    final FrameLayout container;
    final TextView label;
    private final int color = Color.WHITE;

    public TestPageProvider(Context context) {
        this.container = new FrameLayout(context);
        this.label = new TextView(context);
        this.container.setBackgroundColor(this.color);
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the label keeps its natural size and
        // sits in the middle.
        this.container.addView(this.label, new FrameLayout.LayoutParams(-2, -2, 17));
    }

    @Override
    public NavigationEntry2 createPage(Uri url, String state, boolean isPrivate) {
        // The saved state argument is ignored.
        return this.createPageForUri(url, isPrivate);
    }

    private NavigationEntry2 createPageForUri(Uri url, boolean isPrivate) {
        NavigationEntry2 page;
        try {
            page = this.createPageAt(Integer.parseInt(url.getQuery()), isPrivate);
        } catch(NumberFormatException e) {
            page = this.createPageAt(0, isPrivate);
        }

        return page;
    }

    private NavigationEntry2 createPageAt(int index, boolean isPrivate) { return new TestPage(this, index, isPrivate); }

    @Override
    public void onDestroy() { }
}
