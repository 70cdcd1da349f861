/*
 * Shows a text selection view over an OBML page and ties its lifetime to a subscription.
 * attachToActivity must run first: it starts FSU listening, builds the view and the subscription,
 * and registers with the tab manager. showIn then binds the subscription to the container's
 * context and adds the view. Every exit path (onDestroy, onFinish, openPage) calls
 * releaseSubscription, and the teardown itself lives in onSubscriptionEnd.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.opera.android.browser.obml.ObmlTextSelectionView;

final class ObmlTextSelectionController implements TabPanel, ObmlPageHost, ObmlControllerCallbacks, SelectionCallbacks {
  private final ObmlPageRequest page;
  private Subscription subscription;
  PopupParams listener;
  ObmlTextSelectionView selectionView;
  final ObmlPageHost delegate;

  public ObmlTextSelectionController(ObmlPageHost delegate, PageDescriptor page) {
    this.delegate = delegate;
    this.page = (ObmlPageRequest)page;
  }

  @Override
  public final void attachToActivity(Activity activity) {
    AppServices.getFsuService().setListening(this, true);
    selectionView = ObmlTextSelectionView.create(page, activity, this);
    OptionsActionHandler subscriber = new OptionsActionHandler(this, page) {
      @Override
      public final void onSubscriptionEnd(final Subscription subscription) {
        super.onSubscriptionEnd(subscription);
        // The null check makes teardown run once: it detaches and clears the view, hides the
        // selection handle, tells the delegate and the listener, then stops FSU listening.
        if (selectionView != null) {
          ViewParent parent = selectionView.getParent();
          if (parent != null) {
            ((ViewGroup)parent).removeView(selectionView);
          }
          ObmlTextSelectionView view = selectionView;
          view.clearSelection();
          view.selectionHandler.update(false, 0, 0);
          selectionView = null;
          delegate.onControllerChanged(ObmlTextSelectionController.this);
          listener.onClosed(ObmlTextSelectionController.this);
          listener = null;
          AppServices.getFsuService().setListening(ObmlTextSelectionController.this, false);
        }
      }
    };
    subscription = new ContextSubscription(subscriber);
    IoUtils.getTabManager(activity).registerWith(this);
  }

  @Override
  public final void releaseSubscription() {
    // Repeated calls do nothing once the subscription is cleared.
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
  }

  @Override
  public void onDestroy() {
    releaseSubscription();
  }

  @Override
  public void openPage(int target, PageDescriptor page) {
    delegate.openPage(target, page);
    releaseSubscription();
  }

  @Override
  public void showIn(ViewGroup container, PopupParams listener) {
    this.listener = listener;
    subscription.bind(container.getContext());
    container.addView(selectionView);
  }

  @Override
  public final void onControllerChanged(TabPanel controller) {
    // Reports this controller rather than the inner one passed in, so the delegate sees this
    // wrapper.
    delegate.onControllerChanged(this);
  }

  @Override
  public final void onFinish() {
    releaseSubscription();
  }
}
