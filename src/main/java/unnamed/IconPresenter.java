/*
 * Shows a page or site icon inside a LoadingView while a page loads, and animates it in and out. A
 * caller binds a LoadingView, sets the source with showUrl, starts the pulsing entry with setShown
 * and ends it with setShownAnimated; hide detaches everything. showUrl only records state in
 * placeholderDrawable, iconUrl and fallbackUrl. refresh later takes the first of these that is
 * set, in that order, and shows either the ImageView or the SyncedIconView. The AnimatorSet and
 * the pending icon load are shared state that hide, refresh and setShownAnimated cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.opera.android.LoadingView;
import com.opera.android.custom_views.SyncedIconView;

import java.net.URL;
import java.util.ArrayList;

public final class IconPresenter implements LoadingHandler {
    // Rises to full over the first 14% of the cycle, then falls back linearly.
    public static final Interpolator bounceInterpolator = new Interpolator() {
        @Override
        public final float getInterpolation(float input) {
            return input < 0.14f ? input / 0.14f : 1.0f - (1.14f * input - 0.14f);
        }
    };
    /**
     * When non-null, refresh uses it ahead of iconUrl and fallbackUrl; showUrl clears it on every
     * call.
     */
    public Drawable placeholderDrawable;
    private AnimatorSet animatorSet;
    /**
     * Created once by bind and reused by later bindings; it stacks imageView and syncedIcon, and
     * only one of the two is made visible at a time.
     */
    FrameLayout container;
    /**
     * Page URL that refresh uses to look up a favorite's icon when neither a placeholder nor
     * iconUrl is set.
     */
    public String fallbackUrl;
    ImageView imageView;
    /**
     * Set from an explicit image URL; refresh checks it before fallbackUrl, and showUrl clears it
     * when no image URL is given.
     */
    public String iconUrl;
    /**
     * Non-null only between bind and hide; refresh, setShown and the NewsInternal branch of
     * showUrl dereference it.
     */
    private LoadingView loadingView;
    private SyncedIconView syncedIcon;
    /** The icon load in flight, cancelled when the icon is hidden. */
    private LoadTicket iconLoad;

    /**
     * Icon edge in pixels is twice the grid icon padding plus the shared item size; for example,
     * padding 8 and item size 48 give 64.
     */
    private static int computeIconSize(Resources resources) {
        return (GridMetrics.getIconPadding(resources) * 2) + GridMetrics.getSharedState().itemSize;
    }

    /**
     * First non-empty icon path wins: an exact URL match (returned even if its path is empty),
     * then favorites matching the simplified URL, then a search under the top folder that also
     * takes read-only favorites. An empty simplified URL gives null.
     */
    public static String findIconUrl(String url) {
        FavoriteManager displayInfo = FavoriteManager.getInstance();
        FavoriteItem node = displayInfo.findByUrl(url);
        if (node != null) {
            return node.getPath();
        }
        String simplified = StringUtils.simplifyUrl(url);
        if (simplified.isEmpty()) {
            return null;
        }
        for (FavoriteItem candidate : displayInfo.searchItems(simplified)) {
            if (!TextUtils.isEmpty(candidate.getPath())) {
                return candidate.getPath();
            }
        }
        FavoriteFolder rootFolder = displayInfo.getTopFolder();
        for (FavoriteItem candidate : rootFolder == null ? new ArrayList<FavoriteItem>() : displayInfo.findAll(new FavoriteSearchFilter(simplified, true), rootFolder)) {
            if (!TextUtils.isEmpty(candidate.getPath())) {
                return candidate.getPath();
            }
        }
        return null;
    }

    /**
     * Puts a fixed drawable in imageView with equal padding on every side and hides the synced
     * icon.
     */
    private void showDrawable(Drawable drawable, int padding) {
        this.syncedIcon.setVisibility(8);
        this.imageView.setPadding(padding, padding, padding, padding);
        this.imageView.setVisibility(0);
        this.imageView.setImageDrawable(drawable);
    }

    /**
     * Switches to the synced icon for a URL and hides imageView; used when no favorite icon is
     * found or its bitmap comes back null.
     */
    final void showSyncedIcon(String url) {
        this.imageView.setVisibility(8);
        this.syncedIcon.setVisibility(0);
        this.syncedIcon.setUrl(url);
    }

    /**
     * End state after the exit: drops the animation, clears the image and makes the loading view
     * invisible. Runs when the animated exit ends, or directly when the exit is not animated.
     */
    final void reset() {
        this.animatorSet = null;
        this.imageView.setImageDrawable(null);
        this.loadingView.setVisibility(4);
    }

    @Override
    public final void hide() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
        if (this.iconLoad != null) {
            ImageQueue.cancelRequest(this.iconLoad);
            this.iconLoad = null;
        }
        this.loadingView.setAlpha(1.0f);
        this.loadingView.removeView(this.container);
        this.loadingView = null;
    }

    @Override
    public final void bind(LoadingView loadingView) {
        Context context = loadingView.getContext();
        if (this.container == null) {
            this.container = new FrameLayout(context);
            this.container.setPadding(1, 1, 1, 1);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            this.imageView = new ImageView(context);
            this.imageView.setLayoutParams(layoutParams);
            this.container.addView(this.imageView);
            this.syncedIcon = new SyncedIconView(context);
            this.syncedIcon.showIconOnly = true;
            this.syncedIcon.setLayoutParams(layoutParams);
            this.container.addView(this.syncedIcon);
        }
        this.loadingView = loadingView;
        this.loadingView.addView(this.container);
    }

    @Override
    public final void showUrl(String newUrl, String imageUrl, NavigationSource navigationSource) {
        // Each call sets exactly one source, and fields owned by the other branches can keep old
        // values. That is harmless because refresh checks the placeholder first, then iconUrl,
        // then fallbackUrl.
        this.placeholderDrawable = null;
        if (navigationSource == NavigationSource.NewsInternal) {
            int iconSize = computeIconSize(this.loadingView.getContext().getResources());
            // mutate gives this drawable its own state, so the tint filter applied next does not
            // change other users of the same resource.
            TintableDrawable tintableDrawable = new TintableDrawable(ResourceUtils.getDrawable(this.loadingView.getContext(), 2131297424).mutate());
            tintableDrawable.setColorFilter(new PorterDuffColorFilter(ViewStyler.getTintColor(), PorterDuff.Mode.MULTIPLY));
            tintableDrawable.setSize((float) iconSize);
            this.placeholderDrawable = tintableDrawable;
        } else if (imageUrl == null || imageUrl.isEmpty()) {
            // A URL that parseUrl cannot handle is kept as the raw string.
            URL parsedUrl = StringUtils.parseUrl(newUrl);
            this.fallbackUrl = parsedUrl != null ? parsedUrl.toString() : newUrl;
            this.iconUrl = null;
        } else {
            URL parsedImageUrl = StringUtils.parseUrl(imageUrl);
            this.iconUrl = parsedImageUrl != null ? parsedImageUrl.toString() : imageUrl;
        }
    }

    @Override
    public final void setShown(boolean fadeIn) {
        // refresh runs first: it lays out the container, starts the icon load and cancels any
        // previous AnimatorSet before a new one is assigned below.
        refresh();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.container, "alpha", new float[]{0.1f, 1.0f});
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.container, "scaleX", new float[]{0.8f, 1.0f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.container, "scaleY", new float[]{0.8f, 1.0f});
        // With fadeIn the loading view fades in from 0; otherwise it stays at 1.
        ObjectAnimator viewAlphaAnimator = ObjectAnimator.ofFloat(this.loadingView, "alpha", new float[]{fadeIn ? 0.0f : 1.0f, 1.0f});
        // Each pulse cycle lasts 1160 ms and repeats 3 times, so the pulse plays 4 times, about
        // 4640 ms in all. The loading view's own fade lasts only 100 ms.
        alphaAnimator.setDuration(1160);
        scaleXAnimator.setDuration(1160);
        scaleYAnimator.setDuration(1160);
        alphaAnimator.setRepeatCount(3);
        scaleXAnimator.setRepeatCount(3);
        scaleYAnimator.setRepeatCount(3);
        alphaAnimator.setInterpolator(bounceInterpolator);
        scaleXAnimator.setInterpolator(bounceInterpolator);
        scaleYAnimator.setInterpolator(bounceInterpolator);
        viewAlphaAnimator.setInterpolator(AnimationCurves.standardInterpolator);
        viewAlphaAnimator.setDuration(100);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(new Animator[]{alphaAnimator, scaleXAnimator, scaleYAnimator, viewAlphaAnimator});
        this.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animator) {
                // Keeps the container transparent until the first frame applies the pulse alpha,
                // which runs from 0.1 up to 1.
                IconPresenter.this.container.setAlpha(0.0f);
            }
        });
        this.animatorSet.start();
    }

    @Override
    public final void setShownAnimated(boolean animated, boolean finished) {
        // Does nothing unless an AnimatorSet exists, so it only ends a presentation that setShown
        // started and that nothing has since reset or hidden.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            if (this.iconLoad != null) {
                ImageQueue.cancelRequest(this.iconLoad);
            }
            if (animated) {
                // Single-value animators start from the container's current alpha and scale, so
                // the exit continues from wherever the pulse was. The icon grows to 2.5 times its
                // size while it and the loading view fade out.
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.container, "alpha", new float[]{0.0f});
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.container, "scaleX", new float[]{2.5f});
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.container, "scaleY", new float[]{2.5f});
                ObjectAnimator viewAlphaAnimator = ObjectAnimator.ofFloat(this.loadingView, "alpha", new float[]{1.0f, 0.0f});
                alphaAnimator.setInterpolator(AnimationCurves.standardInterpolator);
                scaleXAnimator.setInterpolator(AnimationCurves.standardInterpolator);
                scaleYAnimator.setInterpolator(AnimationCurves.standardInterpolator);
                viewAlphaAnimator.setInterpolator(AnimationCurves.standardInterpolator);
                this.animatorSet = new AnimatorSet();
                this.animatorSet.playTogether(new Animator[]{alphaAnimator, scaleXAnimator, scaleYAnimator, viewAlphaAnimator});
                this.animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        // reset runs only after the exit animation ends, so the image stays
                        // visible while it fades.
                        IconPresenter.this.reset();
                    }
                });
                this.animatorSet.start();
                return;
            }
            reset();
        }
    }

    @Override
    public final boolean isShown() {
        return false;
    }

    public final void refresh() {
        // Needs a bound loadingView. The container is sized to the icon plus 2 pixels for the
        // 1-pixel padding bind puts on each side; for example, a 64-pixel icon gives a 66-pixel
        // container.
        Resources resources = this.loadingView.getContext().getResources();
        int iconSize = computeIconSize(resources);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize + 2, iconSize + 2);
        layoutParams.addRule(13);
        this.container.setLayoutParams(layoutParams);
        // Alpha and visibility are restored here because an earlier exit animation or reset may
        // have left them at 0 or invisible.
        this.container.setAlpha(1.0f);
        this.loadingView.setVisibility(0);
        this.loadingView.setAlpha(1.0f);
        if (this.placeholderDrawable != null) {
            showDrawable(this.placeholderDrawable, 0);
        } else if (this.iconUrl != null) {
            String url = this.iconUrl;
            this.syncedIcon.setVisibility(8);
            this.imageView.setPadding(0, 0, 0, 0);
            this.imageView.setVisibility(0);
            // The explicit image URL loads straight into imageView at the icon size; the handle is
            // kept so hide can cancel it.
            this.iconLoad = AppUtils.loadImage(this.imageView, url, iconSize, iconSize, 8);
        } else {
            // Captured as final so the bitmap callback shows the synced icon for the page this
            // refresh used, even if fallbackUrl changes later.
            final String pageUrl = this.fallbackUrl;
            String foundIconUrl = findIconUrl(pageUrl);
            if (TextUtils.isEmpty(foundIconUrl)) {
                // With no favorite icon, internal URLs get a bundled drawable padded like grid
                // icons, and other URLs get the synced icon.
                if (StringUtils.isInternalUrl(pageUrl)) {
                    showDrawable(ResourceUtils.getDrawable(this.loadingView.getContext(), 2131297436), GridMetrics.getIconPadding(resources));
                } else {
                    showSyncedIcon(pageUrl);
                }
            } else {
                this.syncedIcon.setVisibility(8);
                this.imageView.setPadding(0, 0, 0, 0);
                this.imageView.setVisibility(0);
                this.iconLoad = ImageQueue.load(this.imageView.getContext(), foundIconUrl, iconSize, iconSize, 8, new BitmapCallback() {
                    @Override
                    public final void onBitmapReady(Bitmap bitmap, boolean fromCache) {
                        IconPresenter.this.imageView.setImageBitmap(bitmap);
                        // A null bitmap leaves the image empty, so the synced icon replaces it.
                        if (bitmap == null) {
                            IconPresenter.this.showSyncedIcon(pageUrl);
                        }
                    }
                });
            }
        }
        // Stops any running pulse; setShown relies on this happening before it assigns its new
        // AnimatorSet.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
    }
}
