/*
 * Base for wrapping one hint in another: every Hint call is passed on unchanged to the wrapped
 * hint, so a subclass overrides only the calls whose behaviour it alters and keeps the rest.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

abstract class HintDelegate implements Hint
{
    /**
     * Must not be null; no call checks it, so a null delegate makes every method throw
     * NullPointerException.
     */
    protected final Hint delegate;
    
    public HintDelegate(final Hint delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public View.OnTouchListener getTouchListener() {
        return this.delegate.getTouchListener();
    }
    
    @Override
    public void show(final Activity activity) {
        this.delegate.show(activity);
    }
    
    @Override
    public void setTouchListener(final View.OnTouchListener listener) {
        this.delegate.setTouchListener(listener);
    }
    
    @Override
    public void setEnabled(final boolean enabled) {
        this.delegate.setEnabled(enabled);
    }
    
    @Override
    public boolean isShowing() {
        return this.delegate.isShowing();
    }
    
    @Override
    public boolean canShow() {
        return this.delegate.canShow();
    }
    
    @Override
    public void release() {
        this.delegate.release();
    }
    
    @Override
    public boolean isFinished() {
        return this.delegate.isFinished();
    }
    
    @Override
    public void update() {
        this.delegate.update();
    }
    
    @Override
    public void dismiss() {
        this.delegate.dismiss();
    }
    
    @Override
    public HintType getType() {
        return this.delegate.getType();
    }
}
