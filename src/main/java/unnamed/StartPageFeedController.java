/*
 * Browser view that hosts a start-page article feed inside a WebViewContainer. attach moves the
 * web view into the container, adds the container to the layout and builds an
 * ArticleListController on the container's recycler view. Container events then show or hide the
 * feed. Lifecycle and visibility calls are forwarded to that controller, and onDestroy releases it
 * and detaches the container.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opera.android.browser.webview.WebViewContainer;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

public final class StartPageFeedController implements BrowserView {
   ArticleListController feedController;
   private WebViewContainer container;

   @Override
   public final void attach(FrameLayout layout, WebViewContainer container, ConfigurableWebView webView) {
      this.container = container;
      // An Android View can have only one parent, so the web view leaves any old parent before the
      // container takes it.
      ViewGroup parent = (ViewGroup)webView.getParent();
      if(parent != null) {
         parent.removeView(webView);
      }

      container.setWebView(webView);
      container.progressListener = new WebViewContainer.Listener() {
         @Override
         public final void onProgress(int value) {
         }

         @Override
         public final void onEvent(int value) {
            if(feedController != null) {
               // A positive event value shows the feed, and zero or below hides it; pending work
               // is flushed either way.
               if(value > 0) {
                  feedController.onShow();
               } else {
                  feedController.onHide();
               }

               feedController.flushPending();
            }

         }
      };
      container.setMode(0);
      layout.addView(container);
      StartPageRecyclerView recyclerView = (StartPageRecyclerView)container.findViewById(R.id.placeholder_webview_content);
      // The feed's ads come from the gameHub entry of the ad manager's config.
      AdListSource adListSource = new AdListSource(AppServices.getAdManager().getAdConfig().gameHub);
      this.feedController = new ArticleListController(recyclerView, null, 2131558650, false, null, adListSource);
   }

   @Override
   public final void setVisible(boolean visible) {
      if(this.feedController != null) {
         // Hiding loads a null page and starts a refresh; showing stops the refresh.
         if(!visible) {
            this.feedController.loadPage(null);
            this.feedController.startRefresh();
         } else {
            this.feedController.stopRefresh();
         }
      }

   }

   @Override
   public final void show() {
      if(this.feedController != null) {
         this.feedController.loadPage(null);
      }

   }

   @Override
   public final void onResume() {
      if(this.feedController != null) {
         this.feedController.stopRefresh();
         this.feedController.reset();
      }

   }

   @Override
   public final void onPause() {
      if(this.container != null) {
         this.container.pause();
      }

   }

   @Override
   public final void onDestroy() {
      if(this.feedController != null) {
         this.feedController.release();
         // The fields are nulled, so later calls become no-ops through their null checks.
         this.feedController = null;
      }

      if(this.container != null) {
         this.container.pause();
         this.container.removeAllViews();
         ViewGroup parent = (ViewGroup)this.container.getParent();
         if(parent != null) {
            parent.removeView(this.container);
         }

         this.container = null;
      }

   }
}
