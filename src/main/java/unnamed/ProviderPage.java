package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A page of a PageProvider (TabContent of a tab entry). While shown it owns the provider's view.
 */
public abstract class ProviderPage implements TabContent {
    protected final PageProvider provider;
    protected TabSourceListener listener;

    protected ProviderPage(PageProvider provider) {
        this.provider = provider;
    }

    public View getView() {
        return this.provider.view;
    }

    @Override
    public void setListener(TabSourceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShown() {
        if (this.provider.current != this) {
            if (this.provider.current != null) {
                this.provider.current.onHidden();
            }
            this.provider.current = this;
            getView().setVisibility(View.VISIBLE);
            restoreState();
            onEnter();
        }
    }

    @Override
    public void onHidden() {
        if (this.provider.current == this) {
            onPause();
            saveState();
            onLeave();
            this.provider.current = null;
            getView().setVisibility(View.GONE);
        }
    }

    /** Shows the page's content again from its saved state (or its start when none). */
    @Override
    public void reload() {
        if (this.provider.current == this) {
            restoreState();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void captureThumbnail(SettingsChangeListener callback) {
        View view = this.provider.getContentView();
        SharedBitmap ref = SharedBitmap.create(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.RGB_565, "page");
        CachedBitmap thumbnail = null;
        if (ref != null) {
            view.draw(new Canvas(ref.bitmap));
            thumbnail = CachedBitmap.fromRef(ref);
            ref.release();
        }
        callback.onSettingChanged(thumbnail);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDetach() {
    }

    protected abstract void onEnter();

    protected abstract void onLeave();

    protected abstract void saveState();

    protected abstract void restoreState();
}
