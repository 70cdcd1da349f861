/*
 * Tile for a single favorite item. It shows a thumbnail bitmap, or a text icon built from the URL,
 * plus a highlight frame and an optional corner badge. setItem swaps listeners and resets all
 * cached state, then refresh chooses a bitmap load, a text icon or the default bitmap. The async
 * callback stores the result and falls back when it is null. animateHighlight runs two animators,
 * one scaling the frame and one shrinking and shifting the thumbnail. Each animator update only
 * invalidates the view, and drawContent reads the animated values. Subclasses can change
 * processThumbnail, createIconDrawable, drawFrame and updateText.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;

public class ThumbnailView extends BaseTileView implements ValueAnimator.AnimatorUpdateListener, FavoriteItemListener {
    private final float pressOffset;
    private final int animDuration;
    private final int badgeMinSize;
    /**
     * Size of the last queued thumbnail load. It is reset to 0 by setItem, so the next refresh
     * always reloads.
     */
    private int loadedSize;
    /**
     * Created lazily by animateHighlight. It stays null until the first highlight, and drawContent
     * only reads it while scaleAnimator exists.
     */
    private Drawable frame;
    private FavoriteItem item;
    private ValueAnimator scaleAnimator;
    /**
     * Value 1 means the thumbnail is at rest. Lower values shrink it and shift it down and right.
     */
    private ValueAnimator pressAnimator;
    private TextIconDrawable iconDrawable;
    private Drawable badge;
    private int badgeWidth;
    private int badgeHeight;
    /**
     * Only present while the item reported a pending sync when it was set. It is removed again
     * when the item is replaced.
     */
    private ConfigListener listener;
    /**
     * URL of the current text icon. Setting it to null forces the icon to be rebuilt on the next
     * refresh.
     */
    private String loadedPath;
    LoadTicket loadRequest;
    Bitmap thumbnail;

    public ThumbnailView(Context context) {
        this(context, AppServices.getResources().getDimensionPixelSize(2131558425));
    }

    protected ThumbnailView(Context context, int size) {
        super(context, size);
        this.pressOffset = (float)this.getResources().getDimensionPixelOffset(2131558616);
        this.animDuration = this.getResources().getInteger(2131623961);
        this.badgeMinSize = this.getResources().getDimensionPixelSize(2131558599);
    }

    @Override
    protected final void drawContent(Canvas canvas, Rect rect) {
        if (scaleAnimator != null) {
            final float floatValue = (float)scaleAnimator.getAnimatedValue();
            if (floatValue > 0.0f) {
                if (!rect.equals((Object)frame.getBounds())) {
                    frame.setBounds(rect);
                }
                final int save = canvas.save();
                canvas.scale(floatValue, floatValue, rect.exactCenterX(), rect.exactCenterY());
                frame.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        // Example: a press value of 0.5 translates by half of pressOffset and scales by 0.32 +
        // 0.34 = 0.66 around the rect's top-left corner.
        if (pressAnimator != null && (float)pressAnimator.getAnimatedValue() < 1.0f) {
            final float floatValue2 = (float)pressAnimator.getAnimatedValue();
            final int save2 = canvas.save();
            final float n = this.pressOffset * (1.0f - floatValue2);
            canvas.translate(n, n);
            final float n2 = 0.32f + floatValue2 * 0.68f;
            canvas.scale(n2, n2, (float)rect.left, (float)rect.top);
            this.drawThumbnail(canvas, rect);
            canvas.restoreToCount(save2);
        }
        else {
            this.drawThumbnail(canvas, rect);
        }
        // The badge is centered on the rect's top-right corner, half of it outside the content.
        // Its bounds start at the origin, so the translate alone places it.
        if (this.item instanceof NativeFavoriteItem && ((NativeFavoriteItem)this.item).shouldShowBadge() && badge != null) {
            final int save3 = canvas.save();
            canvas.translate((float)(rect.right - badgeWidth / 2), (float)(rect.top - badgeHeight / 2));
            badge.draw(canvas);
            canvas.restoreToCount(save3);
        }
    }

    private void drawThumbnail(Canvas canvas, Rect rect) {
        if (thumbnail != null) {
            // A bitmap is stretched to fill the rect. A text icon is drawn at its own size from
            // the rect's top-left corner.
            canvas.drawBitmap(thumbnail, null, rect, null);
        }
        else if (iconDrawable != null) {
            final int save = canvas.save();
            canvas.translate((float)rect.left, (float)rect.top);
            iconDrawable.render(canvas);
            canvas.restoreToCount(save);
        }
        this.drawFrame(canvas, rect);
    }

    protected void drawFrame(Canvas canvas, Rect rect) {
        CanvasUtils.drawBorder(rect.left, rect.top, rect.right, rect.bottom, 1, 1, 1, 1, canvas, 855638016);
    }

    public final void setItem(FavoriteItem item) {
        if (this.item != item) {
            // The old item's listener and badge subscription are dropped first, so its events
            // cannot update this view after the switch.
            if (this.item != null) {
                this.item.removeListener(this);
                if (listener != null) {
                    AppServices.getAdManager().configManager.removeListener(listener);
                    listener = null;
                    badge = null;
                }
            }
            this.item = item;
            if (this.item != null) {
                this.item.addListener(this);
                // The config listener and badge are only set up for items that reported a pending
                // sync at the time they were set.
                if (this.item.isSyncPending()) {
                    if (listener == null) {
                        listener = new ConfigListener() {
                            @Override
                            public final void onConfigChanged(AdConfig adConfig) {
                                updateBadge();
                                invalidate();
                            }
                        };
                    }
                    this.updateBadge();
                    AppServices.getAdManager().configManager.addListener(listener);
                }
            }
            // Every cached picture, load and animator is cleared, so nothing from the previous
            // item can be drawn or delivered.
            loadedSize = 0;
            this.releaseThumbnail();
            frame = null;
            this.cancelScaleAnimator();
            loadedPath = null;
            iconDrawable = null;
            if (this.item != null) {
                this.refresh(true);
                this.updateText();
            }
            this.invalidate();
        }
    }

    private void releaseThumbnail() {
        if (loadRequest != null) {
            ImageQueue.cancelRequest(loadRequest);
            loadRequest = null;
        }
        thumbnail = null;
    }

    @Override
    protected final void refresh(boolean b) {
        // Requires a non-null item. Picture sources are tried in order: a text icon for an
        // existing empty file, a queued load for any other path, and the default bitmap when there
        // is no path.
        final String path = this.item.getPath();
        if (!TextUtils.isEmpty(path)) {
            final File file = new File(path);
            if (file.exists() && file.length() == 0L) {
                final String url = this.item.getUrl();
                // The icon is rebuilt only when the URL changed. Returning here also skips any
                // bitmap load.
                if (!TextUtils.equals(loadedPath, url)) {
                    final SiteIconStyle iconStyle = new SiteIconStyle(this.getContext(), url);
                    loadedPath = url;
                    iconDrawable = this.createIconDrawable(url, iconStyle);
                    this.releaseThumbnail();
                    this.invalidate();
                }
                return;
            }
            // When b is false, a new load is queued only if the tile size changed since the last
            // load.
            if (b || loadedSize != size) {
                loadedSize = size;
                loadedPath = null;
                this.releaseThumbnail();
                loadRequest = ImageQueue.load(AppServices.getAppContext(), path, size, size, 40, new BitmapCallback() {
                    @Override
                    public final void onBitmapReady(Bitmap thumbnail, boolean b) {
                        // processThumbnail runs before the null check, so a subclass returning
                        // null also triggers the default bitmap.
                        ThumbnailView.this.thumbnail = ThumbnailView.this.processThumbnail(thumbnail);
                        loadRequest = null;
                        if (ThumbnailView.this.thumbnail == null) {
                            ThumbnailView.this.loadDefaultThumbnail();
                        }
                        ThumbnailView.this.invalidate();
                    }
                });
            }
        }
        else {
            this.loadDefaultThumbnail();
        }
    }

    protected TextIconDrawable createIconDrawable(String s, SiteIconStyle iconStyle) {
        return new TextIconDrawable(this.getContext(), size, size, 0.0f, iconStyle.color, IconFactory.forUrl(this.getContext(), s));
    }

    @Override
    public void updateText() {
        // Falls back to the URL formatted for display when the title is empty.
        this.setText(TextUtils.isEmpty((CharSequence)this.item.getTitle()) ? StringUtils.formatUrlForDisplay(this.item.getUrl()) : this.item.getTitle());
    }

    @Override
    public final void onItemChanged(FavoriteItem content, int n) {
        if (n == FavoriteEventType.TITLE_CHANGED) {
            this.updateText();
        }
        else if (n == FavoriteEventType.THUMBNAIL_CHANGED || n == FavoriteEventType.URL_CHANGED) {
            this.refresh(true);
        }
    }

    final void loadDefaultThumbnail() {
        this.releaseThumbnail();
        final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inScaled = false;
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        final Resources resources = this.getResources();
        FavoriteManager.getInstance();
        // The default bitmap also passes through processThumbnail, so subclasses treat it like a
        // loaded thumbnail.
        thumbnail = this.processThumbnail(BitmapFactory.decodeResource(resources, R.drawable.favorite_default_thumbnail, bitmapOptions));
        this.invalidate();
    }

    protected Bitmap processThumbnail(Bitmap bitmap) {
        return bitmap;
    }

    @Override
    protected final void animateHighlight(boolean pressed, boolean b2) {
        // Clearing the highlight before the frame exists only stops any scale animation. No frame
        // is created just to animate it away.
        if (frame == null && !pressed) {
            this.cancelScaleAnimator();
        }
        else {
            if (frame == null) {
                frame = ResourceUtils.getDrawable(this.getContext(), R.drawable.favorite_thumbnail_frame);
            }
            // Cancelling returns the frame's current scale, so a reversed highlight continues from
            // where it was.
            final Float cancelScaleAnimator = this.cancelScaleAnimator();
            float to = 0.0f;
            if (cancelScaleAnimator != null) {
                to = cancelScaleAnimator;
            }
            else if (pressed) {
                to = 0.0f;
            }
            else {
                to = 1.15f;
            }
            // The frame grows from 0 to 1.15 on highlight and shrinks back to 0 when released.
            // drawContent skips it at 0.
            scaleAnimator = ValueAnimator.ofFloat(new float[] { to, pressed ? 1.15f : 0.0f });
            scaleAnimator.setDuration((long)animDuration);
            scaleAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)this);
            scaleAnimator.start();
            if (!b2) {
                scaleAnimator.end();
            }
        }
        float to2;
        if (pressAnimator != null) {
            to2 = (float)pressAnimator.getAnimatedValue();
            pressAnimator.cancel();
            pressAnimator.removeUpdateListener((ValueAnimator.AnimatorUpdateListener)this);
        }
        else {
            // With no earlier press animation, it starts from the opposite end: 1 to 0 when
            // pressed, 0 to 1 when released.
            to2 = (pressed ? 1.0f : 0.0f);
        }
        pressAnimator = ValueAnimator.ofFloat(new float[] { to2, pressed ? 0.0f : 1.0f });
        pressAnimator.setDuration((long)animDuration);
        pressAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)this);
        pressAnimator.start();
        // Without animation, end() jumps both animators to their final values before the
        // invalidate.
        if (!b2) {
            pressAnimator.end();
        }
        this.invalidate();
    }

    /**
     * Returns the scale at the moment of cancelling, or null when no animation exists, and clears
     * the field.
     */
    private Float cancelScaleAnimator() {
        Float value = null;
        if (scaleAnimator != null) {
            value = (Float)scaleAnimator.getAnimatedValue();
            scaleAnimator.cancel();
            scaleAnimator.removeUpdateListener((ValueAnimator.AnimatorUpdateListener)this);
            scaleAnimator = null;
        }
        return value;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.invalidate();
    }

    /**
     * Picks one of two badge drawables by the G-Search showFastSdBadge switch. Each side is at least badgeMinSize.
     */
    final void updateBadge() {
        boolean b = false;
        // Items that are not NativeFavoriteItem never get a badge.
        if (!(this.item instanceof NativeFavoriteItem)) {
            this.badge = null;
        }
        else {
            final GSearchConfig s = AppServices.getAdManager().configManager.controller.getConfig().gSearch;
            if (s != null && s.showFastSdBadge) {
                b = true;
            }
            this.badge = ResourceUtils.getDrawable(this.getContext(), b ? R.drawable.speed_dial_badge_fast : R.drawable.speed_dial_badge);
            badgeWidth = Math.max(badgeMinSize, this.badge.getMinimumWidth());
            badgeHeight = Math.max(badgeMinSize, this.badge.getMinimumHeight());
            // Bounds start at the origin. drawContent places the badge only with its translate.
            this.badge.setBounds(new Rect(0, 0, badgeWidth, badgeHeight));
        }
    }
}
