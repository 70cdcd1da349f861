/*
 * Base for a gallery page: inflates the subclass's layout, toggles controls on a tap, and tracks
 * whether the page loaded. Subclasses call markCompleted on success or onCompleted on failure;
 * both end in onFinish, which asks the host to refresh navigation, but only markCompleted sets
 * completed.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

public abstract class ItemView {
    protected final PageHost host;
    protected final ControlsToggler listener;
    protected final GalleryImage item;
    /**
     * Read by the gallery to allow sharing; cleared by reset.
     */
    boolean completed;

    ItemView(PageHost pageHost, ControlsToggler controlsToggler, GalleryImage galleryImage) {
        this.host = pageHost;
        this.listener = controlsToggler;
        this.item = galleryImage;
    }

    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        inflate.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                ItemView.this.listener.toggleControls();
            }
        });
        return inflate;
    }

    protected abstract int getLayoutId();

    protected abstract void bindView();

    protected void onCompleted() {
        onFinish();
    }

    protected void onFinish() {
        this.host.updateNavigation();
    }

    /**
     * No-op hooks the pager calls as the page gains or loses selection.
     */
    public void onSelected() {
    }

    public void onDeselected() {
    }

    public void reset() {
        this.completed = false;
    }

    public String getUrl() {
        // Throws NullPointerException when item.imageUrl is null, so subclasses for items without an
        // image must override this.
        return this.item.imageUrl.toString();
    }

    public final String getTitle() {
        return this.item.description;
    }

    public final void share(Context context) {
        String url = getUrl();
        String title = this.item.description;
        // The dialog gets the description, the url and an empty string; onItemLoaded then lets the
        // host clear its busy state.
        new ShareChooserDialog(context, title, url, "").show();
        this.host.onItemLoaded();
    }

    protected final void markCompleted() {
        this.completed = true;
        onFinish();
    }
}
