/*
 * Drives a progress overlay inside a LoadingView. attach inserts a lazily built LoadingViewHolder.
 * show resets the gauge, optionally fades the LoadingView in and advances the gauge toward 950.
 * hide fades everything out after an optional minimum on-screen time. The number of shows is
 * stored in shared preferences under "count", and both that minimum and isEnabled depend on it.
 * detach removes the holder and restores full alpha; while detached, show and hide only touch the
 * holder.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.opera.android.LoadingView;

import java.util.Random;

final class LoadingViewController implements LoadingListener, LoadingCallback {
   /**
    * Seeded from System.nanoTime and used only for the jitter in randomizeProgress.
    */
   private final Random random = new Random(System.nanoTime());
   private final SharedPreferences preferences = AppServices.getSharedPreferences(PrefsKey.FACEBOOK_LOADING_VIEW);
   /**
    * uptimeMillis at the last show made with a LoadingView attached; hide measures elapsed time
    * from it.
    */
   private long startTime;
   private LoadingView loadingView;
   private LoadingViewHolder view;

   @Override
   public final void onNavigation(String url, NavigationSource source) {
   }

   @Override
   public final void attach(LoadingView view) {
      this.loadingView = view;
      LoadingViewHolder holder = this.getOrCreateView();
      this.loadingView.addView(holder.root);
   }

   /**
    * Builds the holder once and reuses it across attach and detach cycles, making this controller
    * the gauge's listener on creation.
    */
   private LoadingViewHolder getOrCreateView() {
      LoadingViewHolder holder;
      if (this.view != null) {
         holder = this.view;
      } else {
         this.view = new LoadingViewHolder(this.loadingView);
         this.view.gauge.listener = this;
         holder = this.view;
      }

      return holder;
   }

   @Override
   public final void detach() {
      if (this.loadingView != null) {
         LoadingViewHolder holder = this.getOrCreateView();
         this.loadingView.removeView(holder.root);
         // Cancelling and restoring alpha 1 keeps a half-finished fade from leaving the detached
         // LoadingView transparent.
         this.loadingView.animate().cancel();
         this.loadingView.setAlpha(1.0F);
         this.loadingView = null;
      }

   }

   @Override
   public final void show(boolean fadeIn) {
      final LoadingViewHolder holder = this.getOrCreateView();
      holder.root.setVisibility(0);
      holder.gauge.setValue(0.0F);
      if (this.loadingView != null) {
         this.loadingView.animate().cancel();
         this.loadingView.setVisibility(0);
         this.startTime = SystemClock.uptimeMillis();
         // The count only grows, so after the second show isEnabled returns false from then on.
         int shownCount = this.getShownCount() + 1;
         this.preferences.edit().putInt("count", shownCount).apply();
         if (fadeIn) {
            LoadingView cachedLoadingView = this.loadingView;
            cachedLoadingView.setAlpha(0.0F);
            cachedLoadingView.animate().cancel();
            // The gauge starts moving only after the 200 ms fade-in ends.
            cachedLoadingView.animate().alpha(1.0F).setStartDelay(0L).setDuration(200L).withEndAction(new Runnable() {
               @Override
               public final void run() {
                  holder.gauge.animateTo(950.0F);
               }
            }).start();
         } else {
            holder.gauge.animateTo(950.0F);
         }
      }

   }

   private int getShownCount() {
      return this.preferences.getInt("count", 0);
   }

   @Override
   public final void hide(boolean animate, boolean keepMinimumDuration) {
      final LoadingViewHolder holder = this.getOrCreateView();
      if (this.loadingView == null) {
         holder.hide();
      } else {
         if (!animate) {
            holder.hide();
            this.loadingView.setVisibility(4);
         } else {
            // Captured so the end action hides the view that faded, even if detach clears the
            // field meanwhile.
            final LoadingView cachedLoadingView = this.loadingView;
            cachedLoadingView.animate().cancel();
            // The first display stays up for at least 3 s, later ones for at least 1 s.
            long delay = !keepMinimumDuration ? 0L : Math.max(0L, (this.getShownCount() == 1 ? 3000L : 1000L) - (SystemClock.uptimeMillis() - this.startTime));
            // Example with keepMinimumDuration: count 1, shown 1200 ms ago, gives an 1800 ms
            // delay; count 2, shown 1500 ms ago, gives max(0, -500) = 0, so the fade starts at
            // once.
            cachedLoadingView.animate().alpha(0.0F).setStartDelay(delay).setDuration(200L).withEndAction(new Runnable() {
               @Override
               public final void run() {
                  holder.hide();
                  cachedLoadingView.setVisibility(4);
               }
            }).start();
         }

      }
   }

   @Override
   public final boolean isEnabled() {
      // True only on API 21 or later while the stored count is 0 or 1.
      return Build.VERSION.SDK_INT >= 21 && this.getShownCount() <= 1;
   }

   @Override
   public final void randomizeProgress() {
      LoadingViewHolder holder = this.getOrCreateView();
      // Jitter the target by up to +/-3 percent.
      float jitter = (this.random.nextFloat() * 6.0F - 3.0F) / 100.0F;
      // nextFloat is in [0, 1), so the jitter is in [-0.03, 0.03) and the target runs from 921.5
      // to just under 978.5.
      holder.gauge.animateTo((jitter + 1.0F) * 950.0F);
   }
}
