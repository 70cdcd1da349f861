/*
 * Holds the show/hide state machine shared by bottom sheets. attach moves HIDDEN to SHOWING, and
 * the sheet becomes SHOWN when animateIn's completion runs. hide moves SHOWN to HIDING and back to
 * HIDDEN after animateOut, while finishIfShown goes from SHOWN straight to HIDDEN with no
 * animation. Subclasses supply only the two animations; this class handles the dimmer, the
 * visibility tracker and the controller. setDimmer must be called before attach, and attach
 * supplies the controller that resetSheet later reads.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.Dimmer;
import com.opera.android.custom_views.LayoutDirectionRelativeLayout;

public abstract class BaseBottomSheet extends LayoutDirectionRelativeLayout implements DimmerListener {
    private   SheetController sheetController;
    protected Dimmer          dimmer;
    /**
     * Calls made in the wrong state are ignored. attach acts only from HIDDEN, and hide and
     * finishIfShown act only from SHOWN, so a sheet that is still SHOWING or HIDING cannot be
     * hidden or finished.
     */
    protected int state = SheetState.HIDDEN;

    private void removeDimmer() {
        this.dimmer.undim(this);
    }

    /**
     * Clears the controller's content and reports a cancel to the host. It then drops the
     * manager's current request and runs processQueue so a waiting sheet can be shown, and marks
     * this sheet HIDDEN last.
     */
    private void resetSheet() {
        SheetController sheetController = this.sheetController;
        sheetController.sheetContent = null;
        sheetController.host.onSheetCancel("sheet-fragment");
        if (sheetController.currentSheet != null) {
            SheetManager manager = sheetController.currentSheet;
            if (manager.currentRequest != null) {
                manager.currentRequest = null;
            }
            manager.processQueue();
        }
        this.state = SheetState.HIDDEN;
    }

    public BaseBottomSheet(Context context) {
        super(context);
    }

    public BaseBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBottomSheet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void apply(Dimmer dimmer) {
        dismiss();
    }

    final void attach(SheetController sheetController) {
        if (this.state == SheetState.HIDDEN) {
            this.sheetController = sheetController;
            this.state = SheetState.SHOWING;
            animateIn(new Runnable() {
                @Override
                public final void run() {
                    BaseBottomSheet.this.state = SheetState.SHOWN;
                }
            });
            // The dimmer and the tracker are updated as soon as the slide-in starts, not when it
            // ends.
            showDimmer();
            AppContext.bottomSheetTracker()
                      .setSheetVisible(this, true);
        }
    }

    public abstract void animateIn(Runnable runnable);

    public void dismiss() {
        hide();
    }

    final void setDimmer(Dimmer dimmer) {
        this.dimmer = dimmer;
    }

    public abstract void animateOut(Runnable runnable);

    public int getPeekHeight() {
        return getResources().getInteger(R.integer.bottom_sheet_peek_height);
    }

    protected void showDimmer() {
        Dimmer dimmer = this.dimmer;
        int peekHeight = getPeekHeight();
        dimmer.dim(this, dimmer.defaultColor, peekHeight);
    }

    public final int getState() {
        return this.state;
    }

    public final void finishIfShown() {
        if (this.state == SheetState.SHOWN) {
            removeDimmer();
            resetSheet();
        }
    }

    public final void hide() {
        if (this.state == SheetState.SHOWN) {
            this.state = SheetState.HIDING;
            animateOut(new Runnable() {
                @Override
                public final void run() {
                    // Posting moves the reset to a later pass of the view's message queue instead
                    // of running it inside the animation-end callback.
                    BaseBottomSheet.this.post(new Runnable() {
                        @Override
                        public final void run() {
                            BaseBottomSheet.this.resetSheet();
                        }
                    });
                }
            });
            // The dim is removed and the tracker told the sheet is not visible as the slide-out
            // starts, before the animation ends.
            removeDimmer();
            AppContext.bottomSheetTracker()
                      .setSheetVisible(this, false);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewUtils2.isLegacyMode();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
