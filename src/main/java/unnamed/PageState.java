/*
 * Records which view objects serve a tab, chosen once in the constructor from its content type.
 * OBML and GLUI read the host, render view and observer from the tab's container. OperaPage keeps
 * only the tab's page info, Webview takes the fragment's toolbar controller, and None, for a null
 * tab, leaves all four null.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class PageState {
    final BrowserFragment fragment;
    public final ContentType mode;
    public final Tab tab;
    public final BrowserHost host;
    public final TopToolbarController renderView;
    public final TabObserver toolbar;
    public final OperaPage pageInfo;

    public PageState(BrowserFragment fragment, Tab tab) {
        this.fragment = fragment;
        this.tab = tab;
        mode = ContentType.resolve(tab, BrowserFragment.isGluiMode(this.fragment));
        // The fields are final, so every branch has to assign all four of them.
        switch (this.mode) {
            case OBML:
            case GLUI:
                host = tab.getContainer().getHost();
                renderView = host.getRenderView();
                toolbar = tab.getContainer().getObserver();
                pageInfo = null;
                break;
            case OperaPage:
                host = null;
                renderView = null;
                toolbar = null;
                pageInfo = tab.getOperaPage();
                break;
            case Webview:
                host = null;
                renderView = BrowserFragment.getToolbarController(this.fragment);
                toolbar = null;
                pageInfo = null;
                break;
            default:
                host = null;
                renderView = null;
                toolbar = null;
                pageInfo = null;
        }
    }
}
